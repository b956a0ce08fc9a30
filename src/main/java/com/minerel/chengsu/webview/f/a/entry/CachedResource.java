/*
 * One registry entry; fastjson fills its package-private fields through SupportNonPublicField.
 */
package com.minerel.chengsu.webview.f.a.entry;

public class CachedResource {
    String key = "";
    String path = "";

    public String getPath() {
        return path;
    }
}
