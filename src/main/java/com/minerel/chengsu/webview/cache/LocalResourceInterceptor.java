/*
 * Serves WebView requests from files cached on the device when the request's host and path match a
 * resource registered in WebCacheRegistry. Both overloads run the same steps. They find the host's
 * entry map, strip the leading slash from the path to form the key, and open the file that
 * ResourceCache.buildCachePath gives for that host and key. An entry whose getPath() is
 * "json/json" is served as JavaScript with CORS headers and triggers a background refresh; any
 * other entry's getPath() is used as the MIME type. Returning null lets the WebView load the
 * request itself.
 */
package com.minerel.chengsu.webview.cache;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.minerel.chengsu.webview.f.a.cache.WebCacheRegistry;
import com.minerel.chengsu.webview.f.a.entry.CachedResource;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalResourceInterceptor implements ResourceInterceptor {

    /**
     * Charset given to every response built here.
     */
    private final String charset = "UTF-8";
    private final String assetPrefix = "file:///android_asset/";//文件路径协议
    /**
     * Shared helper that builds cache file paths, turns request paths into keys and runs the
     * background refreshes for both overloads.
     */
    private ResourceCache cache;

    public LocalResourceInterceptor() {
        if (cache == null) {
            cache = new ResourceCache();
        }
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final Uri uri = request.getUrl();
        final String requestPath = uri.getPath();//请求的path，例如：/htmls/image/images/index.png
        Map<String, CachedResource> result = null;
        WebCacheRegistry registry = WebCacheRegistry.INSTANCES;
        Map<String, Map<String, CachedResource>> cacheMaps = registry.getCacheMap();
        // A null or empty registry and an unregistered host both leave result null, so the request
        // is not intercepted.
        if (cacheMaps != null && !cacheMaps.isEmpty()) {
            result = cacheMaps.get(uri.getAuthority());//返回该域名下的所有注册资源
        }
        if (result == null) {
            return null;
        }
        //将/htmls/image/images/index.png转换image/images/index.png，从注册资源map中取出存在键值对
        String finalPath = cache.removePrefix(requestPath, "");
        // Keys are the path without its leading slash: /htmls/a/index.png looks up
        // htmls/a/index.png, because removePrefix with an empty key only drops one leading slash.
        if (!result.containsKey(finalPath)) {
            return null;
        }

        try {
            // Below API level 11 the request is never intercepted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Only the exact value "json/json" selects the JSON branch; any other registered
                // value is passed on as the MIME type.
                if (result.get(finalPath).getPath().equals("json/json")) {
                    //从存储的文件中读取json_data返回出来
                    String path = cache.buildCachePath(uri.getAuthority(), finalPath);
                    try {
                        File file = new File(path);
                        // A missing JSON file yields null, but the finally block still schedules a
                        // download, so a later request can find the file.
                        if (!file.exists()) {
                            return null;
                        }
                        Map<String, String> responseHeader = new HashMap<>();
                        // These headers let script from another origin read the response.
                        responseHeader.put("Access-Control-Allow-Origin", "*");
                        responseHeader.put("Access-Control-Allow-Headers", "Content-Type");
                        FileInputStream fileInputStream = new FileInputStream(file);
                        // The finally block schedules the refresh after this stream is opened, so
                        // the current copy is served while a newer one is fetched in the
                        // background.
                        return new WebResourceResponse("application/javascript", charset, 200, "OK", responseHeader, fileInputStream);
                    } finally {
                        //检查本地文件是否存在，存在则check新版本，不存在则直接下载
                        cache.download(path, uri);
                    }
                }
                // TODO: 更加细粒度的mimetype的判断
                String path = cache.buildCachePath(uri.getAuthority(), finalPath);
                // There is no existence check here: a missing file makes FileInputStream throw,
                // and the catch below turns that into null.
                File file = new File(path);
                return new WebResourceResponse(result.get(finalPath).getPath(), charset, new FileInputStream(file));
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure in serving, such as a missing file or a null entry path, falls back to
            // normal loading.
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // These are the same steps as the WebResourceRequest overload; only the Uri is parsed from
        // the raw URL string.
        Uri uri = Uri.parse(url);
        final String requestPath = uri.getPath();//请求的path，例如：/htmls/image/images/index.png
        Map<String, CachedResource> result = null;
        WebCacheRegistry registry = WebCacheRegistry.INSTANCES;
        Map<String, Map<String, CachedResource>> cacheMaps = registry.getCacheMap();
        if (cacheMaps != null && !cacheMaps.isEmpty()) {
            result = cacheMaps.get(uri.getAuthority());//返回该域名下的所有注册资源
        }
        if (result == null) {
            return null;
        }
        //将/htmls/image/images/index.png转换image/images/index.png，从注册资源map中取出存在键值对
        String finalPath = cache.removePrefix(requestPath, "");
        if (!result.containsKey(finalPath)) {
            return null;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (result.get(finalPath).getPath().equals("json/json")) {
                    //从存储的文件中读取json_data返回出来
                    String path = cache.buildCachePath(uri.getAuthority(), finalPath);
                    try {
                        File file = new File(path);
                        if (!file.exists()) {
                            return null;
                        }
                        Map<String, String> responseHeader = new HashMap<>();
                        responseHeader.put("Access-Control-Allow-Origin", "*");
                        responseHeader.put("Access-Control-Allow-Headers", "Content-Type");
                        FileInputStream fileInputStream = new FileInputStream(file);
                        return new WebResourceResponse("application/javascript", charset, 200, "OK", responseHeader, fileInputStream);
                    } finally {
                        //检查本地文件是否存在，存在则check新版本，不存在则直接下载
                        cache.download(path, uri);
                    }
                }
                // TODO: 更加细粒度的mimetype的判断
                String path = cache.buildCachePath(uri.getAuthority(), finalPath);
                File file = new File(path);
                return new WebResourceResponse(result.get(finalPath).getPath(), charset, new FileInputStream(file));
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
