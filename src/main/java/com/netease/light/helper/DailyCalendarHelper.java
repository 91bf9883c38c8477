/*
 * Builds the daily-issue views from calendar rows read through the content provider. loadCalendars
 * turns each cursor row into a DailyCalendar, and pairCalendars groups entries that share a date
 * into two-slot pairs while marking each one read or unread. findAdjacentCalendar steps from a
 * topic to its neighbour, and buildDateSpannable renders one calendar as a colored title line.
 * Both date formats are static and shared by every call.
 */
package com.netease.light.helper;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.Pair;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.common.collect.Lists;
import com.netease.light.R;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.provider.DailyCalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class DailyCalendarHelper {

    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Reformats the stored yyyy-MM-dd date as MM.dd, picks one of two one-character labels by
     * type, and colors the second-to-last character of the resulting title. A null calendar or an
     * unparsable date falls through to the all-read or no-issue title.
     */
    public static Spannable buildDateSpannable(Context context, DailyCalendar curCalendar, boolean isRead) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (curCalendar != null) {
            try {
                String dateStr = monthDayFormat.format(dateFormat.parse(curCalendar.getDate()));
                String timeStr = curCalendar.getType() == DailyCalendar.TYPE_DAY ? "早" : "晚";
                builder.append(context.getString(R.string.unread_daily_title, dateStr, timeStr));
                builder.setSpan(new ForegroundColorSpan(0xfffeb825), builder.length() - 2,
                        builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return builder;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // no calendar, or its date could not be parsed
        builder.append(isRead ? context.getString(R.string.all_read_daily_title)
                : context.getString(R.string.no_daily_title));
        return builder;
    }

    /**
     * Returns the neighbour of the first entry whose topic id matches: the previous one when
     * isShowPre is set, otherwise the next one. For A, B, C and topic B that gives A or C. Topic A
     * with isShowPre returns A itself, while topic C without it returns null. A missing topic, an
     * empty list or an empty id also return null.
     */
    public static DailyCalendar findAdjacentCalendar(String topicId, List<DailyCalendar> calendars, boolean isShowPre) {
        DailyCalendar retValue = null;
        if (calendars != null && !calendars.isEmpty() && !TextUtils.isEmpty(topicId)) {
            int calendarCount = calendars.size();
            for (int i = 0; i < calendarCount; i ++) {
                DailyCalendar calendar = calendars.get(i);
                if (topicId.equals(calendar.getTopicId())) {
                    if (isShowPre) {
                        retValue = i == 0 ? calendar : calendars.get(i - 1);
                        break;
                    } else if (i + 1 < calendarCount){
                        retValue = calendars.get(i + 1);
                        break;
                    }
                }
            }
        }
        return retValue;
    }

    public static List<Pair<DailyCalendar, DailyCalendar>> getPairedCalendars(Context context) {
        return pairCalendars(context, loadCalendars(context));
    }

    /**
     * Walks the list once and pairs each entry with the next when both carry the same non-empty
     * date, then skips that partner. An unmatched day entry goes in the second slot and any other
     * type goes in the first. For dates X, X, Y the result is (0, 1) followed by item 2 alone.
     * Every visited entry gets its all-read flag set, and a null or empty list yields an immutable
     * empty list.
     */
    public static List<Pair<DailyCalendar, DailyCalendar>> pairCalendars(Context context, List<DailyCalendar> calendars) {
        List<Pair<DailyCalendar, DailyCalendar>> pairs;
        int itemCount;
        if (calendars != null && !calendars.isEmpty()) {
            pairs = Lists.newArrayList();
            itemCount = calendars.size();
            for (int i = 0; i < itemCount; i++) {
                DailyCalendar item = calendars.get(i);
                item.setIsAllRead(ReadRecordHelper.isTopicFullyRead(context, item.getTopicId()));
                if (i < itemCount - 1) {
                    DailyCalendar rightItem = calendars.get(i + 1);
                    if (!TextUtils.isEmpty(item.getDate()) && item.getDate().equals(rightItem.getDate())) {
                        rightItem.setIsAllRead(ReadRecordHelper.isTopicFullyRead(context, rightItem.getTopicId()));
                        pairs.add(Pair.create(item, rightItem));
                        i ++;
                    } else {
                        pairs.add(item.getType() == DailyCalendar.TYPE_DAY ? Pair.create(null, item) : Pair.create(item, (DailyCalendar)null));
                    }
                } else {
                    pairs.add(item.getType() == DailyCalendar.TYPE_DAY ? Pair.create(null, item) : Pair.create(item, (DailyCalendar)null));
                }
            }
        } else {
            pairs = Collections.emptyList();
        }
        return pairs;
    }

    public static Pair<List<DailyCalendar>, List<Article>> getCalendarWithArticles(Context context) {
        List<DailyCalendar> calendars = loadCalendars(context);
        // Returns null when there are no calendars; otherwise the articles come from the first
        // calendar's topic.
        return calendars.isEmpty() ? null
                : Pair.create(calendars, ArticleMapper.queryArticles(context, calendars.get(0).getTopicId()));
    }

    public static List<DailyCalendar> loadCalendars(Context context) {
        List<DailyCalendar> retValue;
        Cursor calendarCursor =
                context.getContentResolver().query(DailyCalendarContract.DAILY_CALENDAR_URI, null, null, null, null);

        if (calendarCursor != null) {
            retValue = Lists.newArrayList();
            while (calendarCursor.moveToNext()) {
                DailyCalendar calendar = new DailyCalendar();
                // Columns are read by position (1 topic id, 2 date, 3 type), so this depends on
                // the column order of the unprojected query.
                calendar.setTopicId(calendarCursor.getString(1));
                calendar.setDate(calendarCursor.getString(2));
                calendar.setType(calendarCursor.getInt(3));
                retValue.add(calendar);
            }
            calendarCursor.close();
        } else {
            // A null cursor yields an immutable list, so callers must not add to it.
            retValue = Collections.emptyList();
        }
        return retValue;
    }
}
