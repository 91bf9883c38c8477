/*
 * Models one article that Gson can fill from JSON and that can be passed around as a Serializable
 * object. The SerializedName annotations map the JSON keys docid, imageList, photosetID,
 * video_info and boardId onto differently named fields, while the other fields match by their own
 * names. Client-side state such as the read and collected flags, share count, tag and list
 * position sits next to the server data and is changed only through the setters.
 */
package com.netease.light.io.model;

import android.graphics.PointF;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {

    public String getBoardId() {
        return boardId;
    }

    public String getDigest() {
        return digest;
    }

    public String getId() {
        return id;
    }

    public PointF getFocusPointF() {
        return focusPointF;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * article.
     */
    public List<ArticleImage> getImages() {
        return images;
    }

    public String getPhotoSetId() {
        return photoSetId;
    }

    public int getPosition() {
        return position;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public ArticleVideo getVideo() {
        return video;
    }

    /**
     * @return the isCollect
     */
    public boolean isCollect() {
        return isCollect;
    }

    /**
     * @return the isRead
     */
    public boolean isRead() {
        return isRead;
    }

    public void setBoardId(final String boardId) {
        this.boardId = boardId;
    }

    public void setDigest(final String digest) {
        this.digest = digest;
    }

    public void setFocusPointF(final PointF focusPointF) {
        this.focusPointF = focusPointF;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setImages(final List<ArticleImage> images) {
        this.images = images;
    }

    /**
     * @param isCollect
     *            the isCollect to set
     */
    public void setIsCollect(final boolean isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * @param isRead
     *            the isRead to set
     */
    public void setIsRead(final boolean isRead) {
        this.isRead = isRead;
    }

    public void setPhotoSetId(final String photoSetId) {
        this.photoSetId = photoSetId;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    /**
     * @param isRead
     *            the isRead to set
     */
    public void setRead(final boolean isRead) {
        // Has the same effect as setIsRead, since both setters write the isRead field.
        this.isRead = isRead;
    }

    public void setShareCount(final int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTopicId(final String topicId) {
        this.topicId = topicId;
    }

    public void setVideo(final ArticleVideo video) {
        this.video = video;
    }

    @SerializedName("docid")
    private String id;
    @SerializedName("imageList")
    private List<ArticleImage> images = Lists.newArrayList();

    private String digest;

    @SerializedName("photosetID")
    private String photoSetId;

    private String source;
    private String title;
    @SerializedName("video_info")
    private ArticleVideo video;

    @SerializedName("boardId")
    private String boardId;

    /**
     * Transient, so Java serialization leaves the PointF out and Gson skips it by default; after
     * either round trip it is null until setFocusPointF is called again.
     */
    private transient PointF focusPointF;

    private boolean isCollect;
    private int shareCount;

    private String topicId;

    private String tag;

    private boolean isRead;

    private int position;
}
