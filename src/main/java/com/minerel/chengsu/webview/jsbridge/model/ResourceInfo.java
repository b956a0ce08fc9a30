package com.minerel.chengsu.webview.jsbridge.model;

import java.util.List;

/**
 * The data part of a JsResponse about images: the ids of picked images, or one image as base64.
 */
public class ResourceInfo {

    /**
     * Either field may stay null: localIds holds picked image ids, localData holds one image as
     * base64.
     */
    private List<String> localIds;
    private String localData;

    public List<String> getLocalIds() {
        return localIds;
    }

    public void setLocalIds(List<String> localIds) {
        this.localIds = localIds;
    }

    public String getLocalData() {
        return localData;
    }

    public void setLocalData(String localData) {
        this.localData = localData;
    }
}
