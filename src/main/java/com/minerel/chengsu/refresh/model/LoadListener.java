/*
 * Callback run when the pull-to-refresh layout starts a refresh.
 */
package com.minerel.chengsu.refresh.model;

public interface LoadListener {

    void onRefreshStart();
}
