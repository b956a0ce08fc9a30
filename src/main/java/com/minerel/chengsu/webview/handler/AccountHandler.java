/*
 * Parses a bridge message and branches on its api name. For "userLogin" it reads the "name" string
 * from the message params. The second branch matches only "userLogoutAutomation", since that name
 * is never also "userLogout". No case invokes the callback.
 */
package com.minerel.chengsu.webview.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;

public class AccountHandler implements BridgeCallback {

    /**
     * WebContext passed in at construction and held for the handler's lifetime.
     */
    private WebContext host;


    public AccountHandler(WebContext host) {
        this.host = host;

    }

    @Override
    public void handle(String message, JsCallback callback) {
        BridgeMessage bridge = MessageParser.parse(message);
        if (bridge != null) {
            String apiName = bridge.getApiName();
            if (TextUtils.equals("userLogin", apiName)) {
                JSONObject params = bridge.getParams();
                String name = params.getString("name");

            } else if (!apiName.equals("userLogout") && apiName.equals("userLogoutAutomation")) {

            }
        }
    }


}
