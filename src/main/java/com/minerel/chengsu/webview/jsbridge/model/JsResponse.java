/*
 * Since state defaults to 0, a new instance reads as success until setState changes it; data stays
 * null until set.
 */
package com.minerel.chengsu.webview.jsbridge.model;

/**
 * 回复给页面的数据, state为0表示成功
 */
public class JsResponse<T> {

    public int state;
    public T data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
