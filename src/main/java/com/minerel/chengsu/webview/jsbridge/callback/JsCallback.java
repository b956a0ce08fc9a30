/*
 * WebViewPresenter calls this with a page reply's text, and its own reply callbacks queue the
 * native answer back to the page.
 */
package com.minerel.chengsu.webview.jsbridge.callback;

/**
 * 接收另一端对一条消息的回复
 */
public interface JsCallback {
    void onResponse(String responseData);
}
