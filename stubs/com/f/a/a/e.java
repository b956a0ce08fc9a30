package com.f.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

/**
 * Stand-in for the analytics SDK's id tracker (the SDK is served by no registry): a() reads the
 * device id, b() yields it until c() marks it delivered (kept in the "f_analytics" preferences).
 */
public class e {
    private final Context context;
    private final SharedPreferences prefs;
    private ai tracking;

    private e(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("f_analytics", Context.MODE_PRIVATE);
    }

    public static e a(Context context) {
        return new e(context);
    }

    public void a() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        tracking = new ai(id == null || id.equals(prefs.getString("id_sent", null)) ? null : id);
    }

    public ai b() {
        return tracking;
    }

    public void c() {
        if (tracking != null && tracking.a != null) {
            prefs.edit().putString("id_sent", tracking.a).apply();
        }
    }
}
