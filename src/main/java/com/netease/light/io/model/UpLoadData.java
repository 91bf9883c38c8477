/*
 * Groups ArticleData entries, each a docid with an opDate, under a user id string; the list starts
 * null and is held and returned by reference.
 */
package com.netease.light.io.model;

import java.util.List;

public class UpLoadData {

    public List<ArticleData> getArticleList() {
        return articleList;
    }

    public String getUserid() {
        return userid;
    }

    public void setArticleList(final List<ArticleData> articleList) {
        this.articleList = articleList;
    }

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    private List<ArticleData> articleList;
    private String userid;
}
