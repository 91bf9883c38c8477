/*
 * Keeps the read article ids in the read content provider and checks them against a topic's
 * articles. saveId stores an id, getSavedIds lists them, and isTopicFullyRead compares a topic's
 * article count with how many of those articles appear in the read table. It also picks random
 * loading captions.
 */
package com.netease.light.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.provider.ArticleContract;
import com.netease.light.provider.LightDatabaseHelper;
import com.netease.light.provider.ReadContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReadRecordHelper {

    /**
     * isPull chooses the refresh captions over the loading ones; an empty array would make nextInt
     * throw.
     */
    public static String getRandomLoadingText(Context context, boolean isPull) {
        String retValue;
        Random random = new Random();
        if (isPull) {
            String[] pullTexts = context.getResources().getStringArray(R.array.refresh_text);
            retValue = pullTexts[random.nextInt(pullTexts.length)];
        } else {
            String[] loadTexts = context.getResources().getStringArray(R.array.loading_text);
            retValue = loadTexts[random.nextInt(loadTexts.length)];
        }
        return retValue;
    }

    public static List<String> getSavedIds() {
        List<String> ids = new ArrayList<>();
        Cursor cursor = BaseApplication.getInstance().getContentResolver().query(ReadContract.READ_URI, null, null, null, null);
        if(cursor != null){
            while(cursor.moveToNext()){
                // Rows with an empty id are skipped.
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if(!TextUtils.isEmpty(id))
                    ids.add(id);
            }
            cursor.close();
        }
        return ids;
    }

    public static void saveId(String id) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        BaseApplication.getInstance().getContentResolver().insert(ReadContract.READ_URI, cv);
    }

    // true when the topic has articles and every one of them has been read
    public static boolean isTopicFullyRead(Context context, String topicId) {
        String where = "topic_id=?";
        String[] selectionArgs = new String[]{ topicId };
        // The two start values are negative and differ from each other, so a failed query on
        // either side can never make the counts match.
        int all = -1;
        Cursor ac = context.getContentResolver().query(ArticleContract.ARTICLE_URI, new String[]{"id"}, where, selectionArgs, null);
        if (ac != null) {
            all = ac.getCount();
            ac.close();
        }

        int read = -2;
        LightDatabaseHelper helper = new LightDatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        if (db != null) {
            // Counts only this topic's articles whose id is in the read table; an id stored twice
            // there still matches its article once.
            Cursor rc = db.rawQuery("SELECT id FROM article WHERE topic_id =? AND id IN (SELECT id FROM read)",
                    selectionArgs);
            if (rc != null) {
                read = rc.getCount();
                rc.close();
            }
            db.close();
            helper.close();
        }
        // Five articles with five read gives true; four read, or no articles at all, gives false.
        return all > 0 && read > 0 && all == read;
    }
}
