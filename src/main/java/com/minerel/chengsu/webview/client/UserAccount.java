package com.minerel.chengsu.webview.client;

import com.alibaba.fastjson.JSONObject;

/**
 * postNotification's params: the name observers were added under and the data they get.
 */
public class UserAccount {

    private String name;
    private JSONObject data;
    /**
     * config has a setter but no getter here; name and data have getters but no setters.
     */
    private Config config;

    public String getName() {
        return name;
    }

    public JSONObject getData() {
        return data;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
