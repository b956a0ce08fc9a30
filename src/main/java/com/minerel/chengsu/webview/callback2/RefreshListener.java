/*
 * Single-method listener that is called with no arguments on refresh.
 */
package com.minerel.chengsu.webview.callback2;

public interface RefreshListener {
    void onRefresh();
}
