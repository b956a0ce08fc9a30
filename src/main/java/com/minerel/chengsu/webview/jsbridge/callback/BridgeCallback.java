/*
 * WebViewPresenter looks up this contract by handlerName in CallbackRegistry and calls it for each
 * message from the page.
 */
package com.minerel.chengsu.webview.jsbridge.callback;

/**
 * 原生端注册给页面调用的handler, message是页面发来的数据, callback把回复交还给页面
 */
public interface BridgeCallback {
    void handle(String message, JsCallback callback);
}
