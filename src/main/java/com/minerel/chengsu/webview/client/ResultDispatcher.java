package com.minerel.chengsu.webview.client;

import com.minerel.chengsu.webview.callback2.ActionExecutor;
import com.minerel.chengsu.webview.message.NameInfo;

/**
 * 优惠券条形码 (couponBarCode): gets the page's name; nothing says what to do with it.
 */
public class ResultDispatcher implements ActionExecutor<NameInfo> {
    @Override
    public void handle(WebContext context, NameInfo nameInfo) {
    }
}
