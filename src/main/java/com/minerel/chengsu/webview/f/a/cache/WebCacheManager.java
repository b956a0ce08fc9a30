/*
 * Lazily creates one shared cache manager. On construction it makes sure the webCache directory
 * exists, records the names of its plain files and merges the entries of the local resource.json
 * into WebCacheRegistry. It also owns the ResourceInterceptor that BridgeWebViewClient consults.
 */
package com.minerel.chengsu.webview.f.a.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.common.io.storage.FileStorage;
import com.minerel.chengsu.webview.cache.LocalResourceInterceptor;
import com.minerel.chengsu.webview.cache.ResourceInterceptor;
import com.minerel.chengsu.webview.f.a.entry.CachedResource;
import com.minerel.chengsu.webview.f.a.path.ResourcePaths;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * webView资源缓存的管理类
 */
public class WebCacheManager {

    //---------- 实例变量----------
    private static WebCacheManager instance = null;

    //---------- 私有变量---------------
    private ResourceInterceptor interceptor = new LocalResourceInterceptor();
    private WebCacheHelper cacheHelper = null;
    private String cacheDirName = "webCache"; //存储网页离线内容的目录名称
    private boolean initialized = false;
    private Map<String, String> fileNames;


    //--------单例模式实现如下---------------------

    private WebCacheManager() {
        initCache();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance, and with it run
     * initCache once.
     */
    public synchronized static WebCacheManager getInstance() {
        if (instance == null) {
            instance = new WebCacheManager();
        }
        return instance;
    }


    /**
     * The interceptor serves the resources registered in WebCacheRegistry.
     */
    public ResourceInterceptor getInterceptor() {
        return interceptor;
    }

    /**
     * fileNames is rebuilt from scratch on each call, so calling this again rescans the directory
     * and reads the registered resources (host -> entry -> resource) into WebCacheRegistry.
     */
    public void initCache() {
        fileNames = new HashMap<String, String>();
        try {
            File file = com.base.common.util.StorageUtils.getDirectory(cacheDirName);
            // A freshly created directory is empty, so it is only listed when it already existed.
            if (!file.exists()) {
                file.mkdirs();
            } else {
                File[] files = file.listFiles();
                for (File child : files) {
                    // Subdirectories are skipped; only plain files at the top level are recorded,
                    // each name mapped to itself.
                    if (!child.isDirectory()) {
                        String name = child.getName();
                        fileNames.put(name, name);
                    }
                }
            }
            // The root dir is joined directly to the relative path, so it must end in a separator.
            // putAll overwrites outer keys that are already present and keeps the rest, so a
            // repeated call merges rather than replaces.
            WebCacheRegistry.INSTANCES.getCacheMap().putAll(JSON.<Map<String, Map<String, CachedResource>>>parseObject(FileStorage.readBytes(new FileInputStream(FileStorage.INSTANCE.getRootDir() + ResourcePaths.LOCAL_RESOURCE_JSON)),
                    new TypeReference<Map<String, Map<String, CachedResource>>>() {}.getType(), Feature.SupportNonPublicField));
        } catch (Exception e) {
            // Any failure, such as a missing or malformed resource.json, is only logged. Steps
            // after the failing one are skipped, and the registry keeps what it already had.
            e.printStackTrace();
        }
    }


}
