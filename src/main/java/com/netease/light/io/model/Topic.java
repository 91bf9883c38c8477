/*
 * Holds a topic's int count, cover, description, id and name as plain mutable fields.
 */
package com.netease.light.io.model;

public class Topic {

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getTid() {
        return tid;
    }

    /**
     * The title is kept in the tname field, so getTitle and setTitle work on tname, and nothing
     * here renames it for serialization.
     */
    public String getTitle() {
        return tname;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setCover(final String cover) {
        this.cover = cover;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    public void setTid(final String tid) {
        this.tid = tid;
    }

    public void setTitle(final String tname) {
        this.tname = tname;
    }

    private int count;
    private String cover;
    private String desc;
    private String tid;
    private String tname;
}
