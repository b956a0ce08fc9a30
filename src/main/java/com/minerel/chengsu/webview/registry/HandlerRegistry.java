/*
 * Enum singleton that keeps ObserverRequest entries by name: register stores a request under its
 * name, get looks it up, and remove deletes it. A plain string map backs hasValue.
 */
package com.minerel.chengsu.webview.registry;

import android.text.TextUtils;

import com.minerel.chengsu.webview.client.ObserverRequest;
import com.minerel.chengsu.webview.client.UserAccount;

import java.util.HashMap;
import java.util.Map;

public enum HandlerRegistry {
    INSTANCES;

    private Map<String, ObserverRequest> observers = new HashMap<>();
    private Map<String, UserAccount> handlers = new HashMap<>();
    private Map<String, ObserverRequest> pending = new HashMap<>();

    private Map<String, String> values = new HashMap<String, String>();

    /**
     * True only when values holds a non-empty string for key; an absent key gives false.
     */
    public boolean hasValue(String key) {

        return !TextUtils.isEmpty(values.get(key));
    }

    public boolean register(ObserverRequest value) {
        boolean result = false;

        // A null request, or one with an empty name, is rejected with false; a repeated name
        // replaces the earlier entry.
        if (value != null && !TextUtils.isEmpty(value.getName())) {
            observers.put(value.getName(), value);

            result = true;
        }

        return result;
    }

    public ObserverRequest get(String key) {

        return observers.get(key);
    }

    public void remove(String value) {

        observers.remove(value);
    }
}
