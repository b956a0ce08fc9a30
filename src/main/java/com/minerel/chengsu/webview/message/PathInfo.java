/*
 * Read-only path holder; nothing here assigns it, so it starts null.
 */
package com.minerel.chengsu.webview.message;

public class PathInfo {
    private String path;

    public String getPath() {
        return path;
    }
}
