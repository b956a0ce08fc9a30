/*
 * Turns a HybridMessage into a result code for the title bar. For the two handled titles it marks
 * the message with status 1, passes it to the listener and returns 0. Any other input returns -1
 * and leaves the message untouched.
 */
package com.minerel.chengsu.webview.callback.impl;

import com.minerel.chengsu.webview.handler.TitleBarHandler.TitleListener;
import com.minerel.chengsu.webview.callback2.Converter;
import com.minerel.chengsu.webview.message.HybridMessage;
import com.minerel.chengsu.webview.message.StatusCode;

/**
 * 将标题栏行为映射为结果码：0 已处理，-1 未处理
 */

public class ActionCodeMapper implements Converter<Integer, HybridMessage> {

    /**
     * Listener that receives each message this mapper accepts.
     */
    private TitleListener dispatcher;

    public ActionCodeMapper(TitleListener dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Integer convert(HybridMessage message) {
        // Only "shoppingCar" and "back" are handled; any other title, or none, maps to -1.
        switch (message == null || message.getTitle() == null ? "" : message.getTitle()) {
            case "shoppingCar":
                if (message != null) {
                    // The status is set before the listener is called, so the listener sees status
                    // 1.
                    message.setStatus(new StatusCode(1));
                    dispatcher.onTitleChanged(message);
                    return 0;
                }
                return -1;
            case "back":
                if (message != null) {
                    message.setStatus(new StatusCode(1));
                    dispatcher.onTitleChanged(message);
                    return 0;
                }
                return -1;
            default:
                return -1;
        }
    }
}
