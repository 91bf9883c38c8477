package com.netease.light.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formats of the app and the relative times shown on comments and source cards.
 */
public class DateUtil {

    /** Dates of the daily reports as the server sends them. */
    public static final SimpleDateFormat CALENDAR_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    /** Date on the reading-progress card. */
    public static final SimpleDateFormat CARD_FORMAT = new SimpleDateFormat("yyyy.MM.dd");
    /** Date of a row in the calendar of past reports. */
    public static final SimpleDateFormat LIST_FORMAT = new SimpleDateFormat("MM月dd日");
    /** Date heading the collect and share lists. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd";

    /** Pattern of the times in the comment server's replies. */
    private static final String SERVER_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Rewrites a date from one format to another; the input is returned as it is when it does not
     * parse.
     */
    public static String convert(String date, SimpleDateFormat from, SimpleDateFormat to) {
        try {
            return to.format(from.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** Same as formatTime: how long ago the time was. */
    public static String format(Context context, long time) {
        return formatTime(context, time);
    }

    /**
     * How long ago a time in ms was: "刚刚" under a minute, "n分钟前" under an hour, "n小时前" today,
     * else the month, day and time, with the year when it is not this year.
     */
    public static String formatTime(Context context, long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (CALENDAR_FORMAT.format(new Date(now)).equals(CALENDAR_FORMAT.format(new Date(time)))) {
            return diff / HOUR + "小时前";
        }
        boolean sameYear = format("yyyy", now).equals(format("yyyy", time));
        return format(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", time);
    }

    /**
     * Same as formatTime(Context, long) for a time given as "yyyy-MM-dd HH:mm:ss"; other text is
     * returned as it is.
     */
    public static String formatTime(Context context, String time) {
        if (time == null) {
            return null;
        }
        try {
            return formatTime(context, new SimpleDateFormat(SERVER_TIME_PATTERN).parse(time).getTime());
        } catch (ParseException e) {
            return time;
        }
    }
}
