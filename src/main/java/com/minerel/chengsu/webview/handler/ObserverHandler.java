/*
 * Maps three observer api names from the page to action callbacks over the host's ActionHandler.
 * "addObserver" carries an ObserverRequest, "removeObserver" a NamedAccount and "postNotification"
 * a UserAccount. Each request is stamped with a Config built from the host url and passed to the
 * callback's onResult. When the params do not convert, onError gets the params JSON instead. Other
 * names and every exception end without answering the page's JsCallback.
 */
package com.minerel.chengsu.webview.handler;

import android.text.TextUtils;

import com.minerel.chengsu.webview.client.Config;
import com.minerel.chengsu.webview.client.NamedAccount;
import com.minerel.chengsu.webview.client.ObserverRequest;
import com.minerel.chengsu.webview.client.UserAccount;
import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.callback.impl.AddActionCallback;
import com.minerel.chengsu.webview.callback.impl.PostActionCallback;
import com.minerel.chengsu.webview.callback.impl.StringActionCallback;
import com.minerel.chengsu.webview.callback2.ActionHandler;
import com.minerel.chengsu.webview.callback2.Callback;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;

/**
 * 注册，注销，状态改变Handler
 */

public class ObserverHandler implements BridgeCallback {

    private WebContext host;
    /**
     * The host's ActionHandler, read once at construction and shared by every callback built
     * below.
     */
    private ActionHandler center;
    /**
     * Replaced on every matched request, so it holds only the callback of the latest call.
     */
    private Callback observer;

    public ObserverHandler(WebContext host) {
        this.host = host;

        center = host.getCallback();
    }

    @Override
    public void handle(String message, JsCallback callback) {
        try {
            BridgeMessage bridge = MessageParser.parse(message);

            String apiName = bridge.getApiName();

            // Every request carries a Config built from the host page's url at the moment of
            // the call.
            Config config = new Config.Builder(
            ).withValue(host.getUrl()).build();

            if (TextUtils.equals(apiName, "addObserver")) {
                // A null result is the error case, meaning params that do not map to
                // ObserverRequest.
                ObserverRequest request = bridge.toObject(ObserverRequest.class);
                observer = new AddActionCallback(center);

                if (request != null) {
                    request.setConfig(config);

                    observer.onResult(request);
                } else {
                    // The error text is "error params:" followed by the params serialized as JSON.
                    observer.onError("error params:" + bridge.getParams().toJSONString());
                }
            }
            else if (TextUtils.equals(apiName, "removeObserver")) {
                NamedAccount remove = bridge.toObject(NamedAccount.class);
                observer = new StringActionCallback(center);
                if (remove != null) {
                    remove.setConfig(config);

                    observer.onResult(remove);
                } else {
                    observer.onError("error params:" + bridge.getParams().toJSONString());
                }
            }
            else if (TextUtils.equals(apiName, "postNotification")) {
                UserAccount update = bridge.toObject(UserAccount.class);
                observer = new PostActionCallback(center);
                if (update != null) {
                    update.setConfig(config);

                    observer.onResult(update);
                } else {
                    observer.onError("error params:" + bridge.getParams().toJSONString());
                }
            }
        } catch (Exception e) {
            // A null bridge or a failure inside a callback ends here with only a printed trace.
            e.printStackTrace();
        }
    }



}
