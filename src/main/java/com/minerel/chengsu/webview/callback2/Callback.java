/*
 * Result-or-error notification carrying a value of type K.
 */
package com.minerel.chengsu.webview.callback2;

/**
 * 回调事件通知
 */
public interface Callback<K> {
    void onResult(K k);

    void onError(String error);
}
