/*
 * Read-only key/value pair. Only getters are declared; nothing in this class sets the fields.
 */
package com.minerel.chengsu.webview.client;

/**
 * timePicker's params.
 */
public class LinkInfo {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
