/*
 * Read-only holder of a dialog request's title, content and button group. There are no setters or
 * constructor arguments here.
 */
package com.minerel.chengsu.webview.client;

/**
 * uiHandler dialog's params.
 */
public class DialogRequest {

    private String title;
    private String content;
    private ButtonGroup buttonGroup;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ButtonGroup getButtonGroup() {
        return buttonGroup;
    }
}
