package com.minerel.chengsu.webview.client;

/**
 * addObserver's params: the name to observe and the page's js handler to call with its data.
 */
public class ObserverRequest {

    private String name;
    private String handlerName;
    private Config config;

    public String getName() {
        return name;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
