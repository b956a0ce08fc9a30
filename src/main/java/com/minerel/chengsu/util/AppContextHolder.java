/*
 * Keeps the current activity in a single enum instance behind a weak reference, so holding it does
 * not stop the activity from being collected.
 */
package com.minerel.chengsu.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

public enum AppContextHolder {
    INSTANCE;

    private WeakReference<Activity> activityRef;

    public Activity getCurrentActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setCurrentActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

}
