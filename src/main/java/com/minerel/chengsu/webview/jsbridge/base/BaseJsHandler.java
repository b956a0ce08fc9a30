/*
 * Abstract base for the native js handlers. It adds nothing to BridgeCallback, so each subclass
 * implements handle itself.
 */
package com.minerel.chengsu.webview.jsbridge.base;

import com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback;

public abstract class BaseJsHandler implements BridgeCallback {
}
