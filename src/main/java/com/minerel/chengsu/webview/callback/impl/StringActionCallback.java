/*
 * Adapts a NamedAccount callback to ActionHandler by dispatching the account's name. Each error is
 * only logged, with "----" appended.
 */
package com.minerel.chengsu.webview.callback.impl;

import android.util.Log;

import com.minerel.chengsu.webview.callback2.ActionHandler;
import com.minerel.chengsu.webview.callback2.Callback;
import com.minerel.chengsu.webview.client.NamedAccount;

public class StringActionCallback implements Callback<NamedAccount> {

    /**
     * Receives the name of every account passed to onResult.
     */
    private ActionHandler handler;

    public StringActionCallback(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(NamedAccount action) {
        handler.dispatch(action.getName());
    }

    @Override
    public void onError(String error) {
        Log.e(getClass().getName(), error + "----");
    }
}
