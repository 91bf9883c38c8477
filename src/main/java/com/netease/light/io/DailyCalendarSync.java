/*
 * Reads the "reportList" array of daily calendar entries, sorts them with DailyCalendarComparator
 * and turns them into inserts on the daily calendar table. replace is always true here, so the
 * inherited buildOperations deletes the whole table first. When the first entry's topic passes the
 * CacheValidator check with a 600000 ms window, that topic's stored articles are loaded into
 * relatedArticles.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.light.helper.ArticleMapper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.provider.DailyCalendarContract;
import com.netease.light.util.CacheValidator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DailyCalendarSync extends SyncTask<DailyCalendar> {

    /**
     * Stays null until a parse finds a first topic that passes the cache check, and a later parse
     * does not reset it.
     */
    private List<Article> relatedArticles;

    public DailyCalendarSync(Context context) {
        super(context, true, DailyCalendarContract.DAILY_CALENDAR_URI, DailyCalendar[].class);
    }

    @Override
    protected ContentProviderOperation buildInsertOperation(Uri uri, DailyCalendar dailyCalendar) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        builder.withValue("topic_id", dailyCalendar.getTopicId());
        builder.withValue("type", dailyCalendar.getType());
        builder.withValue("date", dailyCalendar.getDate());
        return builder.build();
    }

    public List<Article> getRelatedArticles() {
        return relatedArticles;
    }

    @Override
    public void parseJson(JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Gson gson = new Gson();

        DailyCalendar[] dailyCalendars = gson.fromJson(jsonObject.get("reportList"), itemsClass);
        setItems(dailyCalendars);
        if (dailyCalendars != null && dailyCalendars.length > 0) {
            // Arrays.asList in setItems is backed by this array, so the sort there has already
            // reordered it and index 0 holds the latest date with the highest type.
            DailyCalendar dailyCalendar = dailyCalendars[0];
            // 600000 ms is ten minutes.
            if (!CacheValidator.isExpired(dailyCalendar.getTopicId(), 600000L, false)) {
                relatedArticles = ArticleMapper.queryArticles(context, dailyCalendar.getTopicId());
            }
        }
    }

    @Override
    public void setItems(DailyCalendar[] dailyCalendars) {
        // Sorting this list view reorders the caller's array in place.
        List<DailyCalendar> list = Arrays.asList(dailyCalendars);
        Collections.sort(list, new DailyCalendarComparator(this));

        if (replace) {
            items.clear();
        }
        items.addAll(list);
    }
}
