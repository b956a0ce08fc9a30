package com.f.a.a;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's request envelope (the SDK is served by no registry): JSON
 * {"app_key", "codex", "content"}; a() carries the body as text (codex 0), b() as base64 (codex 1).
 */
public class b {
    private final JSONObject envelope = new JSONObject();

    private b(String appKey, int codex, String content) throws JSONException {
        envelope.put("app_key", appKey).put("codex", codex).put("content", content);
    }

    public static b a(Context context, String appKey, byte[] body) throws JSONException {
        return new b(appKey, 0, new String(body));
    }

    public static b b(Context context, String appKey, byte[] body) throws JSONException {
        return new b(appKey, 1, Base64.encodeToString(body, Base64.NO_WRAP));
    }

    public byte[] c() {
        return envelope.toString().getBytes();
    }
}
