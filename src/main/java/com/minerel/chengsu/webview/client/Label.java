package com.minerel.chengsu.webview.client;

/**
 * One button of a dialog: its text.
 */
public class Label {

    private String text;

    public String getText() {
        return text;
    }
}
