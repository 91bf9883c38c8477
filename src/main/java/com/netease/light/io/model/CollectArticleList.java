/*
 * Groups a list of Collect entries under a user id string; the list is null until set and is
 * stored and returned without copying.
 */
package com.netease.light.io.model;

import java.util.List;

public class CollectArticleList {

    public List<Collect> getList() {
        return list;
    }

    public String getUserid() {
        return userid;
    }

    public void setList(final List<Collect> list) {
        this.list = list;
    }

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    private List<Collect> list;
    private String userid;
}
