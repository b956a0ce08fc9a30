/*
 * Routes UI requests from the page to action executors chosen by api name. Each executor is
 * created on first use, cached in components under that name and reused for later calls, so any
 * state it keeps lasts as long as this handler. The bridge message is converted to the type its
 * executor expects (DialogRequest, a plain string, LinkInfo or NameInfo) and handed over along
 * with the WebContext. Two names are handled here directly: the shopping cart name opens an input
 * dialog with the page's callback, and copyText answers state -1 when no path is given.
 */
package com.minerel.chengsu.webview.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.client.DialogRequest;
import com.minerel.chengsu.webview.client.LinkInfo;
import com.minerel.chengsu.webview.client.ResultDispatcher;
import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.callback.impl.ActivityActionHandler;
import com.minerel.chengsu.webview.callback.impl.ItemListHandler;
import com.minerel.chengsu.webview.callback.impl.LoadingDialogHandler;
import com.minerel.chengsu.webview.callback.impl.ToastActionHandler;
import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;
import com.minerel.chengsu.webview.message.NameInfo;
import com.minerel.chengsu.webview.message.PathInfo;

import java.util.HashMap;
import java.util.Map;

public class UiHandler implements BridgeCallback {

    /**
     * Api names matched in handle; each executor is stored in components under the same key.
     */
    private final String dialogKey = "dialog";
    private final String toastKey = "toast";
    private final String shareKey = "share";
    private final String loadingKey = "loading";
    private final String timePickerKey = "timePicker";
    private final String couponBarCodeKey = "couponBarCode";
    private final String copyTextKey = "copyText";
    private final String showNearbyCouponDialogKey = "showNearbyCouponDialog";
    private final String qyShoppingCartDialogKey = "qyShoppingCartDialog";

    /**
     * Executor picked for the current call; it is overwritten on every matched name, so it carries
     * no meaning between calls.
     */
    private ActionExecutor component;
    /**
     * One executor per api name, filled lazily; nothing removes entries.
     */
    private Map<String, ActionExecutor> components = null;

    private WebContext host;

    public UiHandler(WebContext webContext) {
        host = webContext;
        components = new HashMap<>();
    }

    @Override
    public void handle(String message, JsCallback callback) {
        try {
            // Only JSONException is caught, so other runtime errors reach the caller. A message that
            // does not parse is ignored.
            BridgeMessage bridge = MessageParser.parse(message);
            if (bridge == null) {
                return;
            }
            String apiName = bridge.getApiName();

            if (TextUtils.equals(apiName, dialogKey)) {
                // The first dialog request builds the ItemListHandler, and later ones reuse the
                // same instance.
                if (components.get(dialogKey) == null) {
                    component = new ItemListHandler();
                    components.put(dialogKey, component);
                } else {
                    component = components.get(dialogKey);
                }

                // This key only ever holds an ItemListHandler, so the check passes once the entry
                // exists.
                if (component instanceof ItemListHandler) {
                    DialogRequest request = bridge.toObject(DialogRequest.class);
                    component.handle(host, request);
                }
            }
            else if (TextUtils.equals(apiName, toastKey)) {
                if (components.get(toastKey) == null) {
                    component = new ToastActionHandler();
                    components.put(toastKey, component);
                } else {
                    component = components.get(toastKey);
                }

                if (component instanceof ToastActionHandler) {
                    // The toast text is the message's "msgContent" string.
                    String content = bridge.getString("msgContent");
                    component.handle(host, content);
                }
            }
            else if (TextUtils.equals(apiName, shareKey)) {

            }
            else if (TextUtils.equals(apiName, loadingKey)) {
                if (components.get(loadingKey) == null) {
                    component = new LoadingDialogHandler();
                    components.put(loadingKey, component);
                } else {
                    component = components.get(loadingKey);
                }
                // loading弹窗请求
                if (component instanceof LoadingDialogHandler) {
                    // The "option" string is handed to the loading executor as is.
                    String option = bridge.getString("option");
                    component.handle(host, option);
                }
            }
            else if (TextUtils.equals(apiName, timePickerKey)) {
                if (components.get(timePickerKey) == null) {
                    component = new ActivityActionHandler();
                    components.put(timePickerKey, component);
                } else {
                    component = components.get(timePickerKey);
                }
                // 选择时间维度
                if (component instanceof ActivityActionHandler) {
                    // Time picker parameters are converted to LinkInfo.
                    LinkInfo link = bridge.toObject(LinkInfo.class);
                    component.handle(host, link);
                }
            }
            else if (TextUtils.equals(apiName, couponBarCodeKey)) {
                if (components.get(couponBarCodeKey) == null) {
                    component = new ResultDispatcher();
                    components.put(couponBarCodeKey, component);
                } else {
                    component = components.get(couponBarCodeKey);
                }
                // 优惠券条形码
                if (component instanceof ResultDispatcher) {
                    // Barcode request params are converted to NameInfo for the ResultDispatcher.
                    NameInfo nameInfo = bridge.toObject(NameInfo.class);
                    component.handle(host, nameInfo);
                }
            } else if (TextUtils.equals(apiName, qyShoppingCartDialogKey)) {
                // The prompt is fixed, the default text is empty, and the page's callback goes
                // along with them.
                showInputDialog("请输入数量", "", callback);
            } else if (TextUtils.equals(apiName, copyTextKey)) {
                PathInfo pathInfo = bridge.toObject(PathInfo.class);
                // An empty or missing path answers {"state":-1}; a non-empty path returns with no
                // answer here.
                if (TextUtils.isEmpty(pathInfo.getPath())) {
                    JSONObject json = new JSONObject();
                    json.fluentPut("state", -1);
                    callback.onResponse(JSON.toJSONString(json));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showInputDialog(String message, final String data, final JsCallback callback) {
    }
}
