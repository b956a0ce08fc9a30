/*
 * Asked when loading more starts; only a true result lets the footer loading begin.
 */
package com.minerel.chengsu.refresh.model;

public interface RefreshListener
{
    boolean onLoadMoreStart();
}
