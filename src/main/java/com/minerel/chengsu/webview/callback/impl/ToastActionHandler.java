/*
 * Shows the given message as a toast through ToastUtil; the context is never used, so a null
 * context still works.
 */
package com.minerel.chengsu.webview.callback.impl;

import com.minerel.chengsu.util.ToastUtil;
import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.client.WebContext;

/**
 * Toaster
 *
 */

public class ToastActionHandler implements ActionExecutor<String> {
    @Override
    public void handle(WebContext context, final String message) {
        ToastUtil.show(message);
    }
}
