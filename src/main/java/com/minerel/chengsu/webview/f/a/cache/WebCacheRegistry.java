/*
 * Enum singleton holding two-level maps from outer key to inner key to CachedResource; only
 * cacheMap is exposed, and WebCacheManager.initCache fills it.
 */
package com.minerel.chengsu.webview.f.a.cache;

import com.minerel.chengsu.webview.f.a.entry.CachedResource;

import java.util.HashMap;
import java.util.Map;

public enum  WebCacheRegistry {

    INSTANCES;

    private Map<String, Map<String, CachedResource>> resourceMap = new HashMap<>();
    private Map<String, Map<String, CachedResource>> cacheMap = new HashMap<>();

    public Map<String, Map<String, CachedResource>> getCacheMap() {
        return cacheMap;
    }
}
