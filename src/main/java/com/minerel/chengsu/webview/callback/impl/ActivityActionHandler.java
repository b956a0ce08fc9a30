/*
 * Handles a LinkInfo action for the current activity by posting a task to the context's handler.
 * It needs a non-null context, a current activity and a handler; if any of these is absent,
 * nothing is posted.
 */
package com.minerel.chengsu.webview.callback.impl;

import android.app.Activity;
import android.os.Handler;

import com.minerel.chengsu.util.AppContextHolder;
import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.client.LinkInfo;
import com.minerel.chengsu.webview.client.WebContext;

/**
 * Activity控制
 *
 */

public class ActivityActionHandler implements ActionExecutor<LinkInfo> {
    @Override
    public void handle(WebContext context, final LinkInfo linkInfo) {
        if (context != null) {
            final Activity currentActivity = AppContextHolder.INSTANCE.getCurrentActivity();
            final Handler handler = context.getHandler();
            context.getCallback();
            // A missing activity or handler ends the call with nothing posted.
            if (currentActivity == null || handler == null) {
                return;
            }
            linkInfo.getValue ();
            linkInfo.getKey ();
            handler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
}
