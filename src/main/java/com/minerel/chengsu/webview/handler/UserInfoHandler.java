/*
 * Dispatches the page's "getUserInfo" call, with the message params and callback, to getUserInfo.
 * Other names and unparsable messages return without a reply. The Activity given at construction
 * is kept in a field.
 */
package com.minerel.chengsu.webview.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.jsbridge.base.BaseJsHandler;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;

public class UserInfoHandler extends BaseJsHandler {

    /**
     * Activity passed in by the constructor.
     */
    private Activity activity;

    public UserInfoHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String message, JsCallback callback) {
        // A message that does not parse is ignored like an unknown name.
        BridgeMessage bridge = MessageParser.parse(message);
        if (bridge == null) {
            return;
        }

        String apiName = bridge.getApiName();
        JSONObject params = bridge.getParams();

        if (apiName!=null){

            switch (apiName){
                case "getUserInfo":
                    getUserInfo(params, callback);
                    break;
            }

        }
    }


    /**
     * Called only for the "getUserInfo" name, with the params and callback taken from handle.
     */
    private void getUserInfo(JSONObject params, JsCallback callback) {

    }


}
