package com.minerel.chengsu.statusview;

/**
 * Callback type held by StatusView; a click on the status page calls retry.
 */
public interface StatusListener {
    void retry();
}
