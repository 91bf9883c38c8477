/*
 * Creates the SQLite file light.db that backs LightContentProvider. onCreate builds eight tables,
 * each with an autoincrement _id and a unique text key (id, or topic_id for daily_calendar)
 * declared ON CONFLICT REPLACE, so inserting a duplicate key deletes the old row and inserts a new
 * one with a fresh _id. Article, topic_new, topic_hot, share and collect share the same article
 * columns, with share and collect adding op_date. The schema version is 1 and onUpgrade is empty,
 * so raising the version alone leaves existing tables unchanged.
 */
package com.netease.light.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LightDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name must match deleteLightDatabase; the null factory selects the default cursor.
     */
    public LightDatabaseHelper(Context context) {
        super(context, "light.db", null, 1);
    }

    /**
     * Runs only when light.db does not exist, on the first database access, including the first
     * one after resetDatabase deleted the file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Topic
        sqLiteDatabase.execSQL("CREATE TABLE topic ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "desc TEXT,"
                + "count INTEGER,"
                + "cover TEXT,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
        // Article
        sqLiteDatabase.execSQL("CREATE TABLE article ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "digest TEXT,"
                + "video TEXT,"
                + "tag TEXT,"
                + "photoset_id TEXT,"
                + "images TEXT,"
                + "source TEXT,"
                + "share_count INTEGER,"
                + "topic_id TEXT,"
                + "board_id TEXT,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
        // daily calendar
        sqLiteDatabase.execSQL("CREATE TABLE daily_calendar ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "topic_id TEXT NOT NULL,"
                + "date TEXT,"
                + "type INTEGER,"
                + "UNIQUE (topic_id) ON CONFLICT REPLACE)");
        // Topic New
        sqLiteDatabase.execSQL("CREATE TABLE topic_new ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "digest TEXT,"
                + "video TEXT,"
                + "tag TEXT,"
                + "photoset_id TEXT,"
                + "images TEXT,"
                + "source TEXT,"
                + "share_count INTEGER,"
                + "topic_id TEXT,"
                + "board_id TEXT,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
        // Topic Hot
        sqLiteDatabase.execSQL("CREATE TABLE topic_hot ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "digest TEXT,"
                + "video TEXT,"
                + "tag TEXT,"
                + "photoset_id TEXT,"
                + "images TEXT,"
                + "source TEXT,"
                + "share_count INTEGER,"
                + "topic_id TEXT,"
                + "board_id TEXT,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
        // Share
        sqLiteDatabase.execSQL("CREATE TABLE share ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "digest TEXT,"
                + "video TEXT,"
                + "tag TEXT,"
                + "photoset_id TEXT,"
                + "images TEXT,"
                + "source TEXT,"
                + "share_count INTEGER,"
                + "topic_id TEXT,"
                + "board_id TEXT,"
                + "op_date INTEGER,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
        // Collect
        sqLiteDatabase.execSQL("CREATE TABLE collect ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "title TEXT NOT NULL,"
                + "digest TEXT,"
                + "video TEXT,"
                + "tag TEXT,"
                + "photoset_id TEXT,"
                + "images TEXT,"
                + "source TEXT,"
                + "share_count INTEGER,"
                + "topic_id TEXT,"
                + "board_id TEXT,"
                + "op_date INTEGER,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
        // Read
        sqLiteDatabase.execSQL("CREATE TABLE read ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT NOT NULL,"
                + "UNIQUE (id) ON CONFLICT REPLACE)");
    }

    /**
     * Never reached at version 1; with a higher version, files created earlier keep their old
     * schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Removes the database file; its helper must be closed first, as resetDatabase does.
     */
    public static void deleteLightDatabase(Context context) {
        context.deleteDatabase("light.db");
    }
}
