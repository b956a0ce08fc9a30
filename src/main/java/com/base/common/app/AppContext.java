/*
 * Finds the running Application by reflection on framework classes and serves it statically. The
 * first getApplication() call builds the single instance through the holder class, whose
 * constructor stores a lookup result in the static field. Each later call looks up again and falls
 * back to that stored value only when the fresh lookup yields null.
 */
package com.base.common.app;

import android.app.Application;

import java.lang.reflect.Method;

public class AppContext {
    private AppContext() {
        application = loadInitialApplication();
    }

    private static AppContext getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Tries AppGlobals.getInitialApplication first and turns to ActivityThread.currentApplication
     * only if the first throws, so a null returned without an exception is passed on as is;
     * returns null when both throw.
     */
    private static Application loadInitialApplication() {
        Application application;
        try {
            Class<?> appGlobals = Class.forName("android.app.AppGlobals");
            Method getInitialApplication = appGlobals.getDeclaredMethod("getInitialApplication");
            getInitialApplication.setAccessible(true);
            application = (Application) getInitialApplication.invoke(null);
        } catch (Exception e) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method getApplication = activityThread.getDeclaredMethod("currentApplication");
                getApplication.setAccessible(true);
                application = (Application) getApplication.invoke(null);
            } catch (Exception ex) {
                ex.printStackTrace();
                application = null;
            }
        }
        return application;
    }


    private static class SingletonHolder {
        private static AppContext instance = new AppContext();
    }

    private static Application application;

    public static Application getApplication() {
        getInstance();
        // Looked up on every call, so a host that replaces the Application (Robolectric does, once
        // per test) gets the running one; the value cached at first use stands in when that fails.
        Application current = loadInitialApplication();
        return current != null ? current : application;
    }
}
