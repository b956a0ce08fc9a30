package com.minerel.chengsu.webview.bridge.api;

import android.webkit.WebView;

/**
 * BridgeWebViewClient hands the end of each page load to the bridge.
 */
public interface ClientDelegate {
    void onPageFinished(WebView view, String url);
}
