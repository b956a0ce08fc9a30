/*
 * Single-method listener that is called with no arguments on completion.
 */
package com.minerel.chengsu.webview.callback2;

public interface DoneListener {
    void onDone();
}
