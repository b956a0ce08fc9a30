package com.f.a.a;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's server answer (the SDK is served by no registry), read from JSON
 * {"status": int, "msg": string, "config": object}.
 */
public class al {
    public int a;
    private String b;
    private JSONObject d;

    void a(JSONObject json) {
        a = json.optInt("status");
        b = json.optString("msg");
        d = json.optJSONObject("config");
    }

    public String b() {
        return b;
    }

    public JSONObject d() {
        return d;
    }
}
