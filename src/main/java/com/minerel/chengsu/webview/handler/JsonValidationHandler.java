/*
 * Parses each bridge message and discards the result; a parse exception is printed and swallowed,
 * and the callback is never invoked.
 */
package com.minerel.chengsu.webview.handler;

import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.message.MessageParser;

public class JsonValidationHandler implements BridgeCallback {

    WebContext host;

    public JsonValidationHandler(WebContext host) {

        this.host = host;
    }

    @Override
    public void handle(String message, JsCallback callback) {
        try {
            // Success and failure both return without answering the page.
            MessageParser.parse(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
