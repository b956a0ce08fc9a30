package com.minerel.chengsu.webview.bridge.api;

/**
 * Fetches the messages the page has queued for the native side.
 */
public interface MessageQueue {
    void flushMessageQueue();
}
