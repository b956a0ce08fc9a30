/*
 * Receives the toolbar's left, right and close clicks from ToolbarBinding.
 */
package com.minerel.chengsu.toolbar;

public interface BackPressListener {

    public void onLeftClick();

    public void onRightClick();

    public void onCloseClick();

}
