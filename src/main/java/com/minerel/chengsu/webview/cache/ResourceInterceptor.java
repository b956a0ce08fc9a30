package com.minerel.chengsu.webview.cache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Resource Interceptor 资源拦截
 */
public interface ResourceInterceptor {
    /**
     * 提供请求的缓存数据
     */
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    /**
     * 提供另一种提供资源请求缓存数据的方法
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

}
