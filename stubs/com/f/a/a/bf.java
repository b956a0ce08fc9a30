package com.f.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's serializer (the SDK is served by no registry): writes an id
 * record as JSON, or no bytes when it holds no id.
 */
public class bf {
    public byte[] a(ai tracking) throws JSONException {
        if (tracking.a == null) {
            return new byte[0];
        }
        return new JSONObject().put("device_id", tracking.a).toString().getBytes();
    }
}
