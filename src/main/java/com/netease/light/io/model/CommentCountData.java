package com.netease.light.io.model;

public class CommentCountData {

    /**
     * The name argument is stored in position and read back through getPosition.
     */
    public CommentCountData(String name, int count) {
        super();
        this.position = name;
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

    public void setPosition(final String name) {
        this.position = name;
    }

    private int count;
    private String position;
}
