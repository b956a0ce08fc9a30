/*
 * Adapts an ObserverRequest callback to ActionHandler. Each result is logged at error level and
 * registered through addAction, and each error is only logged.
 */
package com.minerel.chengsu.webview.callback.impl;

import android.util.Log;

import com.minerel.chengsu.webview.callback2.ActionHandler;
import com.minerel.chengsu.webview.callback2.Callback;
import com.minerel.chengsu.webview.client.ObserverRequest;

public class AddActionCallback implements Callback<ObserverRequest> {

    /**
     * Receiver of every request this callback gets.
     */
    private ActionHandler handler;

    public AddActionCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(ObserverRequest request) {
        Log.e("Add NotificationAction", request.toString());
        handler.addAction(request);

    }

    @Override
    public void onError(String error) {
        Log.e(getClass().getName(), error + "----");
    }
}
