package com.f.a.a;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's logger (the SDK is served by no registry): writes to the log
 * under the tag "Analytics".
 */
public class at {
    public static void b(String message) {
        Log.i("Analytics", message);
    }
}
