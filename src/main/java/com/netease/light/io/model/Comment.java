package com.netease.light.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * One paragraph comment, read by Gson from the comment list (CommentSync) or made locally after a
 * post (CommentPostRequest). note.value is the paragraph position the comment belongs to.
 * Parcelable, so the comment dialog keeps the list in its arguments.
 */
public class Comment implements Parcelable {

    public static final Parcelable.Creator<Comment> CREATOR = new CommentCreator();

    private String nickName;
    private String userSource;
    private String userId;
    private String time;
    private String content;
    private String avatar;
    private String urlId;
    private int support;
    private boolean supported;
    private Note note;

    public Comment() {
    }

    Comment(Parcel in) {
        nickName = in.readString();
        userSource = in.readString();
        userId = in.readString();
        time = in.readString();
        content = in.readString();
        avatar = in.readString();
        urlId = in.readString();
        support = in.readInt();
        supported = in.readInt() != 0;
        String value = in.readString();
        if (value != null) {
            note = new Note();
            note.value = value;
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUrlId() {
        return urlId;
    }

    public int getSupport() {
        return support;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public Note getNote() {
        return note;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userSource);
        dest.writeString(userId);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(avatar);
        dest.writeString(urlId);
        dest.writeInt(support);
        dest.writeInt(supported ? 1 : 0);
        dest.writeString(note != null ? note.value : null);
    }

    /**
     * Where a comment stands in the article: value is the paragraph position.
     */
    public static class Note {
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * What a new comment is posted with (CommentHelper.buildReplyJson): the article, the text, the
     * poster and the extra "ext" object (type "note", value = paragraph position).
     */
    public static class CommentReplyParam {
        public String boardId;
        public String docId;
        public String content;
        public String userId;
        public boolean needFake;
        public Map<String, Object> replyExtra;
    }

    static class CommentCreator implements Parcelable.Creator<Comment> {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    }
}
