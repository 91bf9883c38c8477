/*
 * Holds an article's video address, which Gson reads from the mp4SdUrl key, plus a final
 * back-reference to the owning Article that only the constructor sets.
 */
package com.netease.light.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleVideo implements Serializable {

    public ArticleVideo(Article article) {
        this.article = article;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @SerializedName("mp4SdUrl")
    private String url;

    final Article article;

}
