/*
 * Relative paths under the hybrid library folder, joined with the platform separator; on Android,
 * LOCAL_RESOURCE_JSON becomes star_life_hybird_lib/local/content/resource.json. They have no
 * leading separator, so callers prepend a root directory that ends in one.
 */
package com.minerel.chengsu.webview.f.a.path;

import java.io.File;

public class ResourcePaths {

    public static final String LOCAL_DIR = "star_life_hybird_lib" + File.separator + "local";
    public static final String LOCAL_CONTENT_DIR =  LOCAL_DIR + File.separator + "content";
    public static final String SERVER_DIR = "star_life_hybird_lib" + File.separator + "server";
    public static final String SERVER_CONTENT_DIR = SERVER_DIR + File.separator + "content";

    public static final String LOCAL_RESOURCE_JSON = LOCAL_CONTENT_DIR + File.separator + "resource.json";
    public static final String SERVER_RESOURCE_JSON = SERVER_CONTENT_DIR + File.separator + "resource.json";
    public static final String HYBRID_RESOURCE_JSON =  "hybird_res" + File.separator + "resource.json";
}
