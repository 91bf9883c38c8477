/*
 * Describes one image of an article, which Gson fills from the keys imgsrc, bodyImgsrc, pixel and
 * bodyPixel, plus two float coordinates for a light dot. It also keeps a final back-reference to
 * the owning Article, set only by the constructor. There is no no-argument constructor, so Gson
 * creates instances without running this one, and article stays null for parsed images.
 */
package com.netease.light.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArticleImage implements Serializable {

    public ArticleImage(Article article) {
        this.article = article;
    }

    public String getBodyImgSrc() {
        return bodyImgSrc;
    }

    public String getBodyPixel() {
        return bodyPixel;
    }

    public float getLightDotLeft() {
        return lightDotLeft;
    }

    public float getLightDotTop() {
        return lightDotTop;
    }

    public String getPixel() {
        return pixel;
    }

    public String getUrl() {
        return url;
    }

    public void setBodyImgSrc(final String bodyImgSrc) {
        this.bodyImgSrc = bodyImgSrc;
    }

    public void setBodyPixel(final String bodyPixel) {
        this.bodyPixel = bodyPixel;
    }

    public void setLightDotLeft(final float lightDotLeft) {
        this.lightDotLeft = lightDotLeft;
    }

    public void setLightDotTop(final float lightDotTop) {
        this.lightDotTop = lightDotTop;
    }

    public void setPixel(final String pixel) {
        this.pixel = pixel;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    @SerializedName("imgsrc")
    private String url;

    private String pixel;
    @SerializedName("bodyImgsrc")
    private String bodyImgSrc;

    private String bodyPixel;

    private float lightDotTop;
    private float lightDotLeft;

    /**
     * Package-private with no getter; serializing an image also serializes this Article, whose
     * images list points back here, and Java serialization resolves that cycle by reference.
     */
    final Article article;
}
