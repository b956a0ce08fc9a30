/*
 * Immutable holder of the three strings a one-button dialog shows. The constructor sets them once
 * and does not check them for null.
 */
package com.minerel.chengsu.common.dialog.model;

/**
 * What a one-button dialog shows: title, message and the button's text.
 */
public class DialogModel {

    private String title;
    private String message;
    private String buttonText;

    public DialogModel(String title, String message, String buttonText) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }
}
