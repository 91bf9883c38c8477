/*
 * Pairs an array of image addresses with an int index that is never checked against the array
 * length; the array is stored and returned by reference.
 */
package com.netease.light.io.model;

public class RequestPhotoData {

    public String[] getImgList() {
        return imgList;
    }

    public int getIndex() {
        return index;
    }

    public void setImgList(final String[] imgList) {
        this.imgList = imgList;
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    private String[] imgList;
    private int index;
}
