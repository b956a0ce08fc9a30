package com.f.a.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's wire protocol (the SDK is served by no registry): plain JSON.
 */
public class bl {

    public static class a_2 {
        public JSONObject a(byte[] data) throws JSONException {
            return new JSONObject(new String(data));
        }
    }
}
