package com.minerel.chengsu.webview.message;

import org.json.JSONObject;

/**
 * js方法发送到native,由自定义javascript处理
 */
public class HandlerRequest {


    /**
     * There are no setters, so these fields are only filled by reflection, for example by JSON
     * deserialization.
     */
    private String handlerName;
    private JSONObject data;
    private com.minerel.chengsu.webview.bridge.api.JsCallback callback;
    public String getHandlerName() {
        return handlerName;
    }

    public JSONObject getData() {
        return data;
    }

    public com.minerel.chengsu.webview.bridge.api.JsCallback getCallback() {
        return callback;
    }
}
