package com.minerel.chengsu.webview.callback.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.minerel.chengsu.app.util.AppContextHolder;
import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.client.ButtonGroup;
import com.minerel.chengsu.webview.client.DialogRequest;
import com.minerel.chengsu.webview.client.Label;
import com.minerel.chengsu.webview.client.WebContext;

/**
 * 弹出窗
 */

public class ItemListHandler implements ActionExecutor<DialogRequest> {
    @Override
    public void handle(WebContext context, final DialogRequest request) {
        // A null context or request is ignored.
        if (context == null || request == null) {
            return;
        }
        Handler handler = context.getHandler();
        AppContextHolder.INSTANCE.getCurrentActivity();
        final String title = request.getTitle();
        request.getContent();
        final ButtonGroup buttonGroup = request.getButtonGroup();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (buttonGroup == null || buttonGroup.getButtons() == null) {
                    return;
                }
                // Only groups of one or two buttons have cases; any other count takes no action.
                switch (buttonGroup.getButtons().size()) {
                    case 1:
                        final Label one = buttonGroup.getButtons().get(0);
                        break;
                    case 2:
                        final Label first = buttonGroup.getButtons().get(0);
                        final Label two = buttonGroup.getButtons().get(1);
                        if (!TextUtils.isEmpty(title)) {

                        }
                        break;
                }
            }
        });
    }
}
