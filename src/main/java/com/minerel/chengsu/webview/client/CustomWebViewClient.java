/*
 * Extends the bridge client so the screen learns about load state. refreshListener fires on each
 * page start until setPageFinished(true) is called, and doneListener fires on every error passed
 * to this onReceivedError overload. Both overrides call super first, so the bridge client's own
 * handling runs before either listener.
 */
package com.minerel.chengsu.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.minerel.chengsu.webview.callback2.DoneListener;
import com.minerel.chengsu.webview.callback2.RefreshListener;
import com.minerel.chengsu.webview.client2.BridgeWebViewClient;
import com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter;

/**
 * 页面加载状况: 开始加载时显示加载框, 主页面加载失败时显示网络异常页面
 */
public class CustomWebViewClient extends BridgeWebViewClient {

    private RefreshListener refreshListener;
    private DoneListener doneListener;
    // 页面的加载进度到过100
    private boolean pageFinished = false;

    public CustomWebViewClient(RefreshListener refreshListener, WebViewPresenter presenter, DoneListener doneListener) {
        super(presenter);
        this.refreshListener = refreshListener;
        this.doneListener = doneListener;
    }

    /**
     * Set from outside this class. Once it is true, later page starts no longer call
     * refreshListener, and setting it back to false turns the calls on again.
     */
    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 只在页面第一次加载完成之前显示加载框
        if (!pageFinished) {
            refreshListener.onRefresh();
        }
    }

    /**
     * Only called for the main frame.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        doneListener.onDone();
    }
}
