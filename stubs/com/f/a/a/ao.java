package com.f.a.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's size check (the SDK is served by no registry): true when a payload
 * is too large to send.
 */
public class ao {
    private static final int MAX_BYTES = 512 * 1024;

    public static boolean a(Context context, byte[] body) {
        return body.length > MAX_BYTES;
    }
}
