/*
 * Only callbackName and status can be set in this class; sessionId, title, url, message and data
 * have getters alone and stay null unless filled another way.
 */
package com.minerel.chengsu.webview.message;

/**
 * 此类主要用于WebView向h5发送消息的传输载体
 */
public class HybridMessage {

    public String getSessionId() {
        return sessionId;
    }

    private String sessionId;
    private String title;
    private String url;
    private String message;
    /**
     * The status is an object, so it stays null until setStatus is called, unlike the int code
     * held inside it.
     */
    private StatusCode status;
    private String data;

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    private String callbackName;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public StatusCode getStatus() {
        return status;
    }

    public void setStatus(StatusCode status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

}
