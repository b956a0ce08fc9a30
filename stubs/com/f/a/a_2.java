package com.f.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's config (the SDK is served by no registry): the app key is the
 * app's package name.
 */
public class a_2 {
    public static String a(Context context) {
        return context.getPackageName();
    }
}
