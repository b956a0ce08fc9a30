/*
 * Holds the refreshing and loaded flags that decide whether the layout opens straight into a
 * refresh on its first layout.
 */
package com.minerel.chengsu.refresh.model;

public class RefreshFlags {

    private boolean refreshing;
    private boolean loaded;

    public boolean getLoaded() {
        return loaded;
    }

    public boolean getRefreshing() {
        return refreshing;
    }


    public void setRefreshing(boolean flag) {
        refreshing = flag;
    }
}
