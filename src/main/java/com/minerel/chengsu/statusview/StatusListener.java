package com.minerel.chengsu.statusview;

/**
 * Callback type held by StatusView; it declares no methods yet.
 */
public interface StatusListener {
}
