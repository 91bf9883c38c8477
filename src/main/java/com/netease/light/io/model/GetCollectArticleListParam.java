package com.netease.light.io.model;

/**
 * Body of a collect or share list request, written with Gson: the user and the page (start, size).
 */
public class GetCollectArticleListParam {

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    public void setStart(final int start) {
        this.start = start;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    private String userid;
    private int start;
    private int size;
}
