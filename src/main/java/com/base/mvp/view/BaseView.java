package com.base.mvp.view;

/**
 * Marker type of a screen that a presenter is attached to.
 */
public interface BaseView {
}
