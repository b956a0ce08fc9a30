package com.minerel.chengsu.webview.f.a.cache;

/**
 * Held by WebCacheManager, which uses none of its members.
 */
public class WebCacheHelper {
}
