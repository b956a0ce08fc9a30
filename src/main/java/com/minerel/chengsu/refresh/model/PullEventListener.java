/*
 * Callback that receives every refresh state set on the layout.
 */
package com.minerel.chengsu.refresh.model;

public interface PullEventListener {

    void onStateChanged(RefreshStatus state);
}
