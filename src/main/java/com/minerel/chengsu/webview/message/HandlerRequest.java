package com.minerel.chengsu.webview.message;

import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;

import org.json.JSONObject;

/**
 * js方法发送到native,由自定义javascript处理
 */
public class HandlerRequest {


    /**
     * There are no setters: the fields are given once, when the request is made.
     */
    private String handlerName;
    private JSONObject data;
    private JsCallback callback;

    public HandlerRequest(String handlerName, JSONObject data, JsCallback callback) {
        this.handlerName = handlerName;
        this.data = data;
        this.callback = callback;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public JSONObject getData() {
        return data;
    }

    public JsCallback getCallback() {
        return callback;
    }
}
