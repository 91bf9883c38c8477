package com.netease.light.io.model;

/**
 * Page request to share, read by Gson from the page script's JSON: title, image url, text and
 * link.
 */
public class OpenShareData {

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    private String title;
    private String photo;
    private String text;
    private String url;
}
