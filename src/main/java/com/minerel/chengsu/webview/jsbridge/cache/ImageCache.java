package com.minerel.chengsu.webview.jsbridge.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Images picked for the page: local image id (an eaimg:// url) -> file path.
 */
public class ImageCache {

    /**
     * One static map for the whole process; an entry stays until something removes it.
     */
    public static Map<String, String> paths = new HashMap<>();
}
