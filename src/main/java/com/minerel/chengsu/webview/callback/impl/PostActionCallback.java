/*
 * Adapts a UserAccount callback to ActionHandler. Each result is logged at error level and passed
 * to postAction, and each error is only logged.
 */
package com.minerel.chengsu.webview.callback.impl;

import android.util.Log;

import com.minerel.chengsu.webview.callback2.ActionHandler;
import com.minerel.chengsu.webview.callback2.Callback;
import com.minerel.chengsu.webview.client.UserAccount;

public class PostActionCallback implements Callback<UserAccount> {

    /**
     * Receiver of every account this callback gets.
     */
    private ActionHandler handler;

    public PostActionCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(UserAccount request) {
        Log.e("post NotificationAction", request.toString());
        handler.postAction( request);

    }

    @Override
    public void onError(String error) {
        Log.e(getClass().getName(), error + "----");
    }
}
