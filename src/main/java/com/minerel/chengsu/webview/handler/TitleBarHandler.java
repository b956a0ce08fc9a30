/*
 * Receives title bar settings from the page and sends button text back to it on request. handle
 * converts the message to a HybridMessage tagged with its api name and posts it to the context's
 * Handler. There, applyTitle stores the text for the left, center or right slot and forwards the
 * message to the loader's onTitleReceived. sendTitle later reads a slot's stored text and pushes
 * it through the WebViewPresenter, so it can send only what an earlier handle call stored. The
 * three text fields are written on the Handler's thread and read by sendTitle on whichever thread
 * calls it.
 */
package com.minerel.chengsu.webview.handler;

import android.os.Handler;
import android.text.TextUtils;

import com.minerel.chengsu.webview.client.WebContext;
import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;
import com.minerel.chengsu.webview.jsbridge.callback.JsCallback;
import com.minerel.chengsu.webview.jsbridge.presenter.WebViewPresenter;
import com.minerel.chengsu.webview.message.BridgeMessage;
import com.minerel.chengsu.webview.message.HybridMessage;
import com.minerel.chengsu.webview.message.MessageParser;

import org.json.JSONObject;

public class TitleBarHandler implements BridgeCallback {

    /**
     * applyTitle runs on this Handler's looper thread.
     */
    private Handler handler;
    private WebViewPresenter sender;

    private TitleCallback listener;

    /**
     * Last non-empty text for each slot; an empty message never clears it.
     */
    private String leftText;
    private String centerText;
    private String rightText;

    public TitleBarHandler(WebContext webContext) {
        this.handler = webContext.getHandler();
        this.sender = webContext.getRenderer();
        listener = webContext.getLoader();
    }

    // 发送导航栏的按钮
    public boolean sendTitle(String type) {
        // A type other than left, center or right leaves title null, so the method returns false.
        String title = null;

        if (TextUtils.equals(type, "left")) {
            title = leftText;
        } else if (TextUtils.equals(type, "center")) {
            title = centerText;
        } else if (TextUtils.equals(type, "right")) {
            title = rightText;
        }

        if (TextUtils.isEmpty(title)) {
            return false;
        }

        if (sender != null && !TextUtils.isEmpty(title)) {
            // The text is sent with an empty JSON object and a callback that ignores the reply.
            // True is returned even when no sender exists, so a stored right text of "Share" gives
            // true either way.
            sender.send(new JSONObject(), new JsCallback() {
                @Override
                public void onResponse(String data) {

                }
            }, title);
        }

        return true;
    }

    @Override
    public void handle(String message, JsCallback callback) {
        try {
            BridgeMessage bridge = MessageParser.parse(message);
            // The api name becomes the callback name, which applyTitle matches against "left",
            // "center" and "right".
            String apiName = bridge.getApiName();

            final HybridMessage hybridMessage = bridge.toObject(HybridMessage.class);
            if (hybridMessage != null) {
                hybridMessage.setCallbackName(apiName);
            }

            // Posting defers the update; with a null HybridMessage the posted task does nothing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (hybridMessage != null) {
                        applyTitle(hybridMessage);
                    }
                }
            });
        } catch (Exception e) {
            // A message that parses to null fails before anything is posted.
            e.printStackTrace();
        }
    }

    private void applyTitle(final HybridMessage hybridMessage) {

        // An empty message, or a name outside the three slots, leaves all stored text unchanged.
        if (!TextUtils.isEmpty(hybridMessage.getMessage())) {
            //左边导航按钮
            if (TextUtils.equals(hybridMessage.getCallbackName(), "left")) {
                leftText = hybridMessage.getMessage();
            }//中间导航按钮
            else if (TextUtils.equals(hybridMessage.getCallbackName(), "center")) {//中间导航按钮
                centerText = hybridMessage.getMessage();
            }//右边的导航按钮
            else if (TextUtils.equals(hybridMessage.getCallbackName(), "right")) {
                rightText = hybridMessage.getMessage();
            }
        }
        //无论哪个按钮都调用onTitleReceived
        listener.onTitleReceived(hybridMessage);
    }

    /**
     * Takes the same HybridMessage that TitleCallback receives.
     */
    public interface TitleListener {
        void onTitleChanged(HybridMessage hybridMessage);
    }

    /**
     * Implemented by the context's loader, which receives every applied message.
     */
    public interface TitleCallback {
        void onTitleReceived(HybridMessage hybridMessage);
    }
}
