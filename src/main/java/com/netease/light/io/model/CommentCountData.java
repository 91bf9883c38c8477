/*
 * Pairs a comment count with a position string; the only constructor needs both values, and both
 * stay changeable afterwards through the setters.
 */
package com.netease.light.io.model;

public class CommentCountData {

    public CommentCountData(String position, int count) {
        super();
        this.position = position;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getPosition() {
        return position;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    private int count;
    private String position;
}
