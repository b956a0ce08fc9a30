/*
 * Single shared map from callback id strings to BridgeCallback objects.
 */
package com.minerel.chengsu.webview.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类用来管理所有的javascript回调函数
 */
public enum  CallbackRegistry 
{
	INSTANCE;

	private Map<String, com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback> callbacks = new HashMap<String, com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback>();


	public void clear()
	{
		if(callbacks != null)	{
			this.callbacks.clear();
		}
	}

	/**
	 * Hands out the live map itself, so callers add and remove entries on the same instance that
	 * clear() empties.
	 */
	public Map<String, com.minerel.chengsu.webview.jsbridge.callback.BridgeCallback> getCallbacks() {
		return callbacks;
	}
}
