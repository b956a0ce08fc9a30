/*
 * Handles the page's "setRefreshType" call by passing a refresh type and a toast flag to the
 * hosting WebViewFragment. Other names and unparsable messages do nothing, and no callback is
 * sent.
 */
package com.minerel.chengsu.webview.handler;

import com.alibaba.fastjson.JSONObject;
import com.minerel.chengsu.webview.WebViewFragment;
import com.minerel.chengsu.webview.jsbridge.base.BaseJsHandler;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.MessageParser;

public class RefreshTypeHandler extends BaseJsHandler {

    private WebViewFragment host;

    public RefreshTypeHandler(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public void handle(String message, JsCallback callback) {
        BridgeMessage bridge = MessageParser.parse(message);

        // The empty default keeps the switch from running on a null name when the message does not
        // parse.
        String apiName = "";
        JSONObject params = null;

        if (bridge != null) {
            apiName = bridge.getApiName();
            params = bridge.getParams();
        }

        if (apiName != null) {
            switch (apiName) {
                case "setRefreshType":
                    if (host!=null && params!=null){
                        // Missing keys read as 0, and isShowToast counts only when it is exactly
                        // 1; for example, {"refreshType":2,"isShowToast":1} calls
                        // setRefreshState(2, true).
                        int refresh = params.getIntValue("refreshType");
                        boolean isShowToast = params.getIntValue("isShowToast")==1;
                        host.setRefreshState(refresh,isShowToast);
                    }
                    break;
            }

        }
    }


}
