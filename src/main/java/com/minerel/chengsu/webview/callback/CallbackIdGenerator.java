/*
 * Builds callback ids of the form JAVA_CB_, then counter plus one, an underscore and the current
 * thread's time in milliseconds; counter 4 and thread time 1200 give JAVA_CB_5_1200.
 */
package com.minerel.chengsu.webview.callback;

import android.os.SystemClock;

/**
 * 计数器
 */
public enum CallbackIdGenerator {
	INSTANCE;
	
	public String generateCallbackId(long counter) {
		String callbackId = "";

		try {
			callbackId = String.format("JAVA_CB_%s", (counter + 1) + "_"
					+ SystemClock.currentThreadTimeMillis());

		} catch (Exception ex) {

		}

		return callbackId;
	}
}
