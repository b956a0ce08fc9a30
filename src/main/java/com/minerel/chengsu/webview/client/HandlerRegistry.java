package com.minerel.chengsu.webview.client;

import android.text.TextUtils;

import com.minerel.chengsu.webview.callback2.ActionHandler;
import com.minerel.chengsu.webview.message.HandlerRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's notification center. Observers are kept by name in registry.HandlerRegistry.INSTANCES;
 * a notification goes over the EventBus to every page's registry, and the registry of the page that
 * added the observer asks for its js handler to be called (a HandlerRequest, see
 * WebViewFragment.onEvent).
 */
public class HandlerRegistry implements ActionHandler {

    private WebContext context;

    public HandlerRegistry(WebContext context) {
        this.context = context;
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean addAction(ObserverRequest request) {
        return com.minerel.chengsu.webview.registry.HandlerRegistry.INSTANCES.register(request);
    }

    @Override
    public boolean postAction(UserAccount request) {
        EventBus.getDefault().post(request);
        return true;
    }

    @Override
    public boolean dispatch(String actionName) {
        com.minerel.chengsu.webview.registry.HandlerRegistry.INSTANCES.remove(actionName);
        return true;
    }

    @Subscribe
    public void onEvent(UserAccount notification) {
        ObserverRequest observer = com.minerel.chengsu.webview.registry.HandlerRegistry.INSTANCES.get(notification.getName());
        if (observer != null && TextUtils.equals(observer.getConfig().getValue(), context.getUrl())) {
            JSONObject data = null;
            try {
                if (notification.getData() != null) {
                    data = new JSONObject(notification.getData().toJSONString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new HandlerRequest(observer.getHandlerName(), data, null));
        }
    }
}
