package com.f.a.a;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's config observer (the SDK is served by no registry): told of each
 * config a server answer brings, once {@link g} has saved it.
 */
public interface w {
    void a(JSONObject config);
}
