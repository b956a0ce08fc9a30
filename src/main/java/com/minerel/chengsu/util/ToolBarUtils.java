/*
 * Pushes a view below the status bar and reads the status bar height from the platform dimension,
 * caching it in statusBarHeight.
 */
package com.minerel.chengsu.util;

import android.app.Activity;
import android.view.View;

import com.base.common.app.AppContext;
import com.statusbar.library.StatusBarHelper;

public class ToolBarUtils {

    static int statusBarHeight = -1;

    // Offsets the view below the status bar and makes the status bar translucent over it;
    // optionally switches to dark status bar icons.
    public static void applyStatusBarPadding(Activity activity, View view, boolean lightStatusBar) {
        // A null activity leaves the view untouched; the view itself must not be null.
        if (activity != null) {
            view.setTag(-123,true);
            view.setPadding(0, ToolBarUtils.getStatusBarHeight(), 0, 0);
            StatusBarHelper.setTranslucentForView(activity,0,view);
            // Apply dark icons
            if (lightStatusBar) {
                View decorView = activity.getWindow().getDecorView();
                int flags = decorView.getSystemUiVisibility();
                    // ORing keeps the other system UI flags already set on the decor view.
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flags);
            }


        }
    }

    public static int getStatusBarHeight() {
        // -1 means the height has not been looked up yet. If the dimension is missing the value
        // stays -1, so each call repeats the lookup and returns -1.
        if (statusBarHeight == -1) {
            int resourceId = AppContext.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = AppContext.getApplication().getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }
}
