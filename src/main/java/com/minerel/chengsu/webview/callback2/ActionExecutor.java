/*
 * Contract for running an action with payload K inside a WebContext.
 */
package com.minerel.chengsu.webview.callback2;

import com.minerel.chengsu.webview.client.WebContext;

/**
 * 行为处理
 */
public interface ActionExecutor<K> {
    void handle(WebContext context, K k);
}
