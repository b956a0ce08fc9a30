/*
 * Provides the helpers LocalResourceInterceptor relies on: building a cache file path from a host
 * and key, trimming request paths into keys, and refreshing a cached file from the network on a
 * background thread. Downloads share one lazily created thread pool and lock on this instance, so
 * refreshes queued on the same ResourceCache run one at a time.
 */
package com.minerel.chengsu.webview.cache;

import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.common.io.storage.FileStorage;
import com.minerel.chengsu.webview.f.a.path.ResourcePaths;

import org.json.JSONObject;

public class ResourceCache {
    /**
     * Created on the first download call and reused for every later one.
     */
    private ExecutorService executor;
    public void download(final String path, final Uri uri) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (ResourceCache.this) {
                    try {
                        File file = new File(path);
                        // The same URL the WebView requested is fetched again, and the whole body
                        // is read into memory before any check.
                        URLConnection connection = new URL(uri.toString()).openConnection();
                        byte[] bytes = FileStorage.readBytes(connection.getInputStream());
                        // 简单判断是否为json对象
                        String json = new String(bytes);
                        JSONObject object = new JSONObject (json);
                        Integer state = (Integer)object.get ("state");
                        // The body replaces the old copy only when its "state" field is 0; a failed
                        // fetch, or a body that is not JSON or has no integer state, keeps it.
                        if( 0 == state){
                            if (file.exists()) {
                                // The old file is removed before the new bytes are written.
                                file.delete();
                            }
                            FileStorage.INSTANCE.write (path, new ByteArrayInputStream(bytes));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public String buildCachePath(String authority, String entryName) {
        // The parts are joined in this order: root dir, then LOCAL_CONTENT_DIR with no separator
        // between them, then the host and the key, each after File.separator.
        return FileStorage.INSTANCE.getRootDir() + ResourcePaths.LOCAL_CONTENT_DIR + File.separator + authority + File.separator + entryName;
    }

    public String removePrefix(String content, String key) {
        if (!TextUtils.isEmpty(key) && content.contains(key)) {
            // With a non-empty key found in content, everything up to the key plus one more
            // character is dropped: content /a/key/x.png with key "key" gives x.png.
            content = content.substring(content.indexOf(key) + key.length() + 1, content.length());
        } else if (content.startsWith("/")) {
            content = content.substring(1, content.length());
        }
        return content;
    }
}
