package com.netease.light.io.model;

/**
 * Page request to open a native screen, read by Gson from the page script's JSON: the screen type
 * (e.g. "topic") and its parameter (e.g. the topic id).
 */
public class OpenNativeData {

    public String getType() {
        return type;
    }

    public String getParams() {
        return params;
    }

    private String type;
    private String params;
}
