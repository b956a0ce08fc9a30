package com.f.a;

import android.app.Activity;
import android.content.Context;

import com.f.a.a.at;

import java.util.Map;

/**
 * Stand-in for the analytics SDK's entry point (the SDK is served by no registry): records each
 * page's resume and pause and each event in the log (tag "Analytics").
 */
public class b {
    public static void b(Activity activity) {
        at.b("page resume: " + activity.getClass().getName());
    }

    public static void a(Activity activity) {
        at.b("page pause: " + activity.getClass().getName());
    }

    public static void a(Context context, String event, Map<String, String> params, int value) {
        at.b("event " + event + ": " + params + ", " + value);
    }
}
