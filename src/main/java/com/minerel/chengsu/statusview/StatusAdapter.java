package com.minerel.chengsu.statusview;

/**
 * 状态适配器，用于 {@link StatusView}
 */
public interface StatusAdapter {
}
