package com.f.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's config holder (the SDK is served by no registry): b() takes the
 * config a server answer brings, d() saves it (preferences "f_analytics", key "config"); the
 * observer a(w) is handed is not told.
 */
public class g {
    private final SharedPreferences prefs;
    private JSONObject config;

    private g(Context context) {
        prefs = context.getSharedPreferences("f_analytics", Context.MODE_PRIVATE);
    }

    public static g a(Context context) {
        return new g(context);
    }

    public void a(w observer) {
    }

    public void b(JSONObject config) {
        this.config = config;
    }

    public void d() {
        if (config == null) {
            return;
        }
        prefs.edit().putString("config", config.toString()).apply();
    }
}
