/*
 * Describes one calendar entry: a topic id that Gson reads from the topicid key, a date string, an
 * int type and an all-read flag.
 */
package com.netease.light.io.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DailyCalendar {

    /**
     * These are the values expected in type, but setType accepts any int.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_NIGHT = 2;

    public String getDate() {
        return date;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the isAllRead
     */
    public boolean isAllRead() {
        return isAllRead;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    /**
     * @param isAllRead
     *            the isAllRead to set
     */
    public void setIsAllRead(final boolean isAllRead) {
        this.isAllRead = isAllRead;
    }

    public void setTopicId(final String topicId) {
        this.topicId = topicId;
    }

    public void setType(final int type) {
        this.type = type;
    }

    @SerializedName("topicid")
    private String topicId;
    private String date;
    private int type;

    private boolean isAllRead;

    /**
     * Two entries are equal only when this one has a non-empty topic id that equals the other's.
     * An entry whose topic id is null or empty is not equal to anything, not even to itself, and
     * any non-DailyCalendar argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!TextUtils.isEmpty(topicId) && obj instanceof DailyCalendar)
            return topicId.equals(((DailyCalendar) obj).getTopicId());
        return false;
    }
}
