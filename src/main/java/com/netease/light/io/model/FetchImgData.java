/*
 * Pairs an image source string with an int index; until they are set, the index is 0 and the
 * string is null.
 */
package com.netease.light.io.model;

public class FetchImgData {

    public String getImgsrc() {
        return imgsrc;
    }

    public int getIndex() {
        return index;
    }

    public void setImgsrc(final String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    private String imgsrc;
    private int index;
}
