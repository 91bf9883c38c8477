/*
 * Carries the data for a share action, such as title, links, avatar, content, user name,
 * description and a from-comment flag, and implements Parcelable so it can move between Android
 * components. A Parcel stores no field names, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order. Android uses the CREATOR field to rebuild instances.
 */
package com.netease.light.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareParam implements Parcelable {

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFromComment() {
        return fromComment;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromComment(boolean fromComment) {
        this.fromComment = fromComment;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String title;
    private String shareUrl;
    private String imageUrl;
    private String avatarUrl;
    private String content;
    private String userName;
    private String desc;
    private boolean fromComment;

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one has to be written out for callers that build a ShareParam through its setters.
     */
    public ShareParam() {
        // need default constructor explicitly
    }

    /**
     * Reads the seven strings in the exact order writeToParcel wrote them, then the flag byte. A
     * new field must be added at the same position in both methods; otherwise every later field is
     * read into the wrong slot.
     */
    protected ShareParam(Parcel in) {
        this.avatarUrl = in.readString();
        this.userName = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.desc = in.readString();
        this.shareUrl = in.readString();
        // Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
        this.fromComment = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatarUrl);
        dest.writeString(this.userName);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.desc);
        dest.writeString(this.shareUrl);
        dest.writeByte((byte) (this.fromComment ? 1 : 0));
    }

    /**
     * Android calls createFromParcel to rebuild a ShareParam and newArray to allocate typed
     * arrays; the field has to be public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ShareParam> CREATOR =
            new Parcelable.Creator<ShareParam>() {
                @Override
                public ShareParam createFromParcel(Parcel source) {
                    return new ShareParam(source);
                }

                @Override
                public ShareParam[] newArray(int size) {
                    return new ShareParam[size];
                }
            };
}
