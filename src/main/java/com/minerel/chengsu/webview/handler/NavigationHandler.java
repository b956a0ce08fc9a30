/*
 * Turns a bridge "back" request into one of two callbacks taken from the WebContext. A params.type
 * of "native" calls the controller's onNativeBack, and "browser" calls the bridge's onBrowserBack.
 * Any other type, or missing params, does nothing, and the page is never called back.
 */
package com.minerel.chengsu.webview.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;

public class NavigationHandler implements BridgeCallback {
    private NavigationHandler.BrowserCallback browserCallback;
    private NavigationHandler.NativeCallback nativeCallback;

    public NavigationHandler(WebContext webContext) {
        // Both targets are read once here, so later changes to the context's bridge or controller
        // are not seen.
        this.browserCallback = webContext.getBridge();
        this.nativeCallback = webContext.getController();
    }

    @Override
    public void handle(String message, JsCallback callback) {
        try {
            BridgeMessage bridge = MessageParser.parse(message);
            JSONObject params = bridge.getParams();
            if (params != null) {
                String type = params.getString("type");
                if (TextUtils.equals(type, "native")) {
                    // A null controller skips the native back without any other effect.
                    if (this.nativeCallback != null) {
                        this.nativeCallback.onNativeBack();
                    }
                } else if (TextUtils.equals(type, "browser")) {
                    this.browserCallback.onBrowserBack();
                }
            }
        } catch (Exception e) {
            // A message that parses to null fails at getParams and ends here as well, with only a
            // printed trace.
            e.printStackTrace();
        }

    }

    public interface NativeCallback {
        void onNativeBack();
    }

    public interface BrowserCallback {
        void onBrowserBack();
    }
}
