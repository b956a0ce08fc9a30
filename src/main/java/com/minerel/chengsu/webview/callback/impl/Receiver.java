/*
 * Generic sink that takes one value of type K.
 */
package com.minerel.chengsu.webview.callback.impl;

/**
 * 接收
 */
public interface Receiver<K> {
    void receive(K k);
}
