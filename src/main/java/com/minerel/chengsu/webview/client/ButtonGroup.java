package com.minerel.chengsu.webview.client;

import java.util.List;

/**
 * The buttons of a dialog.
 */
public class ButtonGroup {

    private List<Label> buttons;

    public List<Label> getButtons() {
        return buttons;
    }
}
