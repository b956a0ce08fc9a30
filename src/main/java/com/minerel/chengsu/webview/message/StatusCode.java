/*
 * Wraps an int code; the constructor's value replaces the -1 default.
 */
package com.minerel.chengsu.webview.message;

public class StatusCode {

    public StatusCode(int code)
    {
        this.code = code;
    }
    private int code = -1;

    public int getCode() {
        return code;
    }
}
