package com.minerel.chengsu.webview.client;

/**
 * removeObserver's params: the name the observer was added under.
 */
public class NamedAccount {

    private String name;
    private Config config;

    public String getName() {
        return name;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
