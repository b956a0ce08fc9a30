/*
 * Routes WebView events into the bridge. Page-finished calls go to the delegate. Bridge-scheme
 * URLs are kept from loading and may trigger a pull of queued messages. Resource requests are
 * answered from local image files or from the cache manager's interceptor, and fall back to the
 * default handling when neither gives a response. The delegate passed in also serves as the
 * message queue, so it must implement both interfaces.
 */
package com.minerel.chengsu.webview.client2;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.minerel.chengsu.webview.bridge.api.ClientDelegate;
import com.minerel.chengsu.webview.bridge.api.MessageQueue;
import com.minerel.chengsu.webview.jsbridge.cache.ImageCache;
import com.minerel.chengsu.webview.cache.ResourceInterceptor;
import com.minerel.chengsu.webview.f.a.cache.WebCacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BridgeWebViewClient extends android.webkit.WebViewClient {
    private ClientDelegate listener;
    private MessageQueue messageQueue;
    /**
     * This is static, so it holds for every client.
     */
    private static boolean interceptEnabled = true;
    public BridgeWebViewClient(ClientDelegate listener) {
        this.listener = listener;
        // The cast throws ClassCastException unless the delegate also implements MessageQueue.
        messageQueue = (MessageQueue) listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 桥接协议的地址不交给WebView加载,有消息时由原生端拉取消息队列
        if (url.startsWith("wvjbscheme")) {
            if (url.indexOf("__WVJB_QUEUE_MESSAGE_") > 0) {
               messageQueue.flushMessageQueue();
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    /**
     * When interception is off, the request goes straight to the default handling. Both
     * interceptor branches ask the interceptor first and fall back to the default when it answers
     * null. A missing interceptor also gets the default.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
        if (!interceptEnabled) {
            return super.shouldInterceptRequest(view, url);
        }

        // The interceptor is fetched from the singleton on every request; if no manager exists
        // yet, this call creates it and runs its cache scan.
        ResourceInterceptor interceptor = WebCacheManager.getInstance().getInterceptor();
        WebResourceResponse resourceResponse = null;
        if (interceptor instanceof com.minerel.chengsu.webview.cache.LocalResourceInterceptor) {
            resourceResponse = interceptor.shouldInterceptRequest(view, url);
            if (resourceResponse == null) {
                resourceResponse = super.shouldInterceptRequest(view, url);
            }
        } else if (interceptor != null ) {
            resourceResponse = interceptor.shouldInterceptRequest(view, url);
            if (resourceResponse == null) {
                resourceResponse = super.shouldInterceptRequest(view, url);
            }
        } else {
            resourceResponse = super.shouldInterceptRequest(view, url);
        }
        return resourceResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
    {
        Uri uri = request.getUrl();
        WebResourceResponse resourceResponse = null;
        // Image-scheme requests are served from disk before interceptEnabled is checked, so
        // turning interception off does not affect them.
        if (uri.toString().startsWith(com.minerel.chengsu.webview.handler.ImageHandler.imageScheme)) {
            // An id that is not registered in paths gives no file, so the request goes on as usual.
            String path = ImageCache.paths.get(uri.toString());
            final File file = new File(path == null ? "" : path);
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                // The content type is fixed to image/png whatever format the file really has.
                resourceResponse = new WebResourceResponse("image/png", "UTF-8", fin);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                resourceResponse = super.shouldInterceptRequest(view, request);
            }

        } else {
            // Non-image requests follow the same interceptor-then-default order as the string
            // overload above.
            if (!interceptEnabled) {
                return super.shouldInterceptRequest(view, request);
            }

            ResourceInterceptor interceptor = WebCacheManager.getInstance().getInterceptor();
            if (interceptor instanceof com.minerel.chengsu.webview.cache.LocalResourceInterceptor) {
                resourceResponse = interceptor.shouldInterceptRequest(view, request);
                if (resourceResponse == null) {
                    resourceResponse = super.shouldInterceptRequest(view, request);
                }
            } else if (interceptor != null ) {
                resourceResponse = interceptor.shouldInterceptRequest(view, request);
                if (resourceResponse == null) {
                    resourceResponse = super.shouldInterceptRequest(view, request);
                }
            } else {
                resourceResponse = super.shouldInterceptRequest(view, request);
            }
        }
        return resourceResponse;
    }
}
