/*
 * Built through Builder, which writes into a single Config. build returns that same instance, so
 * later withValue calls on the builder also change the Config already built.
 */
package com.minerel.chengsu.webview.client;

/**
 * The page a notification-center request came from (its url).
 */
public class Config {

    private String value;

    public String getValue() {
        return value;
    }

    public static class Builder {

        private Config config = new Config();

        public Builder withValue(String value) {
            config.value = value;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
