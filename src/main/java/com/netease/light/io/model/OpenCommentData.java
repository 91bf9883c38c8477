package com.netease.light.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Page request to open the comments of one paragraph, read by Gson from the page script's JSON:
 * the article (boardid, docid), the paragraph position, and what a shared comment shows (title,
 * text, photo, url). Parcelable, so the comment dialog keeps it in its arguments.
 */
public class OpenCommentData implements Parcelable {

    public static final Parcelable.Creator<OpenCommentData> CREATOR = new OpenCommentDataCreator();

    private String boardid;
    private String docid;
    private String position;
    private String title;
    private String text;
    private String photo;
    private String url;

    public OpenCommentData() {
    }

    OpenCommentData(Parcel in) {
        boardid = in.readString();
        docid = in.readString();
        position = in.readString();
        title = in.readString();
        text = in.readString();
        photo = in.readString();
        url = in.readString();
    }

    public String getBoardid() {
        return boardid;
    }

    public String getDocid() {
        return docid;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPhoto() {
        return photo;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boardid);
        dest.writeString(docid);
        dest.writeString(position);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(photo);
        dest.writeString(url);
    }

    static class OpenCommentDataCreator implements Parcelable.Creator<OpenCommentData> {
        @Override
        public OpenCommentData createFromParcel(Parcel source) {
            return new OpenCommentData(source);
        }

        @Override
        public OpenCommentData[] newArray(int size) {
            return new OpenCommentData[size];
        }
    }
}
