package com.minerel.chengsu.webview.client;

import android.app.Activity;

/**
 * Screen density of the activity's display.
 */
public class DensityUtil {

    public static int getDensityDpi(Activity activity) {
        return activity.getResources().getDisplayMetrics().densityDpi;
    }
}
