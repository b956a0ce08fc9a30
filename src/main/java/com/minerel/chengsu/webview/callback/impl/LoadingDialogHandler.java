/*
 * Shows or hides a loading dialog for web pages. The action "show" displays the dialog, and any
 * other action, including null, closes it if one exists. The same dialog instance is reused across
 * calls.
 */
package com.minerel.chengsu.webview.callback.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.minerel.chengsu.dialog.LoadingDialog;
import com.minerel.chengsu.util.AppContextHolder;
import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.client.WebContext;

/**
 * 加载过程显示窗
 */

public class LoadingDialogHandler implements ActionExecutor<String> {

    /**
     * Created on the first "show" with the activity current at that time and kept for all later
     * calls.
     */
    LoadingDialog dialog = null;

    @Override
    public void handle(WebContext context, String action) {
        if (context == null) {
            return;
        }
        final Activity currentActivity = AppContextHolder.INSTANCE.getCurrentActivity();
        if (TextUtils.equals("show", action)) {
            if (dialog == null) {
                dialog = new LoadingDialog(currentActivity);
            }
            dialog.show();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
