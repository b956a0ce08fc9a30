/*
 * Parses a bridge message and matches its api name against "unReadMsgCount". That case and every
 * other name return without using the params or answering the callback.
 */
package com.minerel.chengsu.webview.handler;

import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.jsbridge.base.BaseJsHandler;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;

public class UnreadMsgCountHandler extends BaseJsHandler {
    @Override
    public void handle(String message, JsCallback callback) {
        BridgeMessage bridge = MessageParser.parse(message);
        // A message that does not parse returns early.
        if (bridge == null) {
            return;
        }

        String apiName = bridge.getApiName();
        JSONObject params = bridge.getParams();

        if (apiName != null) {

            switch (apiName) {
                case "unReadMsgCount":
                    break;

            }

        }
    }
}
