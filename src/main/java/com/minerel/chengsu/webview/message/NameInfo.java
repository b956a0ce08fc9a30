/*
 * Read-only name holder; nothing here assigns it, so it starts null.
 */
package com.minerel.chengsu.webview.message;

public class NameInfo {
    private String name;
    public String getName(){
        return name;
    }
}
