package com.minerel.chengsu.refresh.model;

/**
 * Enumeration of the states of the pull-to-refresh implement.
 */
public enum RefreshStatus {

    /**
     * State when pull-to-refresh is idle and a pull is not in progress.
     */
    STATUS_IDLE,
    /**
     * State when a pull is in progress and the header has not yet been fully pulled open/visible.
     */
    STATUS_PULL_TO_REFRESH,
    /**
     * State when pull is in progress and the header has been fully pulled open/visible.
     */
    STATUS_RELEASE_TO_REFRESH,
    /**
     * State when a refresh operation is taking place and the header is in its fully visible state.
     */
    STATUS_REFRESHING,
    /**
     * State when a refresh operation is taking place and the footviews are being shown.
     */
    STATUS_LOADING



}
