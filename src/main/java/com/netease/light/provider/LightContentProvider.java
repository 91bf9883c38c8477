/*
 * Serves the app's SQLite tables as a content provider. A static UriMatcher turns each URI into a
 * numeric code; buildQuery maps that code to a QueryBuilder bound to one table and, for item URIs,
 * a filter on the id segment, which query, update and delete then extend with the caller's
 * selection. Insert bypasses buildQuery, writing straight to the matched table and returning an
 * item URI built from the inserted values. Successful inserts, updates and deletes notify
 * observers of the URI they were given, and query registers its cursor on that same URI. The
 * database helper is created in onCreate and replaced when the root URI is deleted.
 */
package com.netease.light.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.netease.light.util.LogUtils;
import com.netease.light.util.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;

public class LightContentProvider extends ContentProvider {

    private static final String TAG = LightContentProvider.class.getSimpleName();

    /**
     * Built once per class load; the hundreds digit picks the table and the last digit is 0 for
     * the whole table or 1 for one row named by the next path segment.
     */
    private static final UriMatcher uriMatcher = createUriMatcher();

    private static UriMatcher createUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Topic
        matcher.addURI("com.netease.light", "topic", 100);
        matcher.addURI("com.netease.light", "topic/*", 101);

        // Article
        matcher.addURI("com.netease.light", "article", 200);
        matcher.addURI("com.netease.light", "article/*", 201);

        // Share
        matcher.addURI("com.netease.light", "share", 300);
        matcher.addURI("com.netease.light", "share/*", 301);

        // Collect
        matcher.addURI("com.netease.light", "collect", 400);
        matcher.addURI("com.netease.light", "collect/*", 401);

        // TopicNew
        matcher.addURI("com.netease.light", "topic_new", 500);
        matcher.addURI("com.netease.light", "topic_new/*", 501);

        // TopicHot
        matcher.addURI("com.netease.light", "topic_hot", 600);
        matcher.addURI("com.netease.light", "topic_hot/*", 601);

        // DailyCalendar
        matcher.addURI("com.netease.light", "daily_calendar", 700);
        matcher.addURI("com.netease.light", "daily_calendar/*", 701);

        // Read
        matcher.addURI("com.netease.light", "read", 800);
        matcher.addURI("com.netease.light", "read/*", 801);
        return matcher;
    }

    /**
     * Set in onCreate and replaced by resetDatabase; each operation fetches its database from it
     * at call time.
     */
    private LightDatabaseHelper dbHelper;

    /**
     * Shared by query, update and delete so they agree on table and row filter; an unmatched URI
     * (code -1) throws UnsupportedOperationException before any row is read or written.
     */
    private QueryBuilder buildQuery(Uri uri) {
        final int match = uriMatcher.match(uri);
        final QueryBuilder builder = new QueryBuilder();
        switch (match) {
            // Topic
            case 100: {
                builder.table("topic");
                break;
            }
            case 101: {
                // Item URIs carry the row key as their second path segment, which each contract's
                // getIdFromUri returns.
                final String id = TopicContract.getIdFromUri(uri);
                builder.table("topic").where("id=?", id);
                break;
            }
            // Article
            case 200: {
                builder.table("article");
                break;
            }
            case 201: {
                final String id = ArticleContract.getIdFromUri(uri);
                builder.table("article").where("id=?", id);
                break;
            }
            // Share
            case 300: {
                builder.table("share");
                break;
            }
            case 301: {
                final String id = ShareContract.getIdFromUri(uri);
                builder.table("share").where("id=?", id);
                break;
            }
            // Collect
            case 400: {
                builder.table("collect");
                break;
            }
            case 401: {
                final String id = CollectContract.getIdFromUri(uri);
                builder.table("collect").where("id=?", id);
                break;
            }
            // TOPIC NEW
            case 500: {
                builder.table("topic_new");
                break;
            }
            case 501: {
                final String id = TopicNewContract.getIdFromUri(uri);
                builder.table("topic_new").where("id=?", id);
                break;
            }
            // TOPIC HOT
            case 600: {
                builder.table("topic_hot");
                break;
            }
            case 601: {
                final String id = TopicHotContract.getIdFromUri(uri);
                builder.table("topic_hot").where("id=?", id);
                break;
            }
            // DAILY CALENDAR
            case 700: {
                builder.table("daily_calendar");
                break;
            }
            case 701: {
                final String id = DailyCalendarContract.getIdFromUri(uri);
                // Daily calendar rows are keyed by topic_id, the table's unique column, and insert
                // builds this table's item URIs from the same field.
                builder.table("daily_calendar").where("topic_id=?", id);
                break;
            }
            // Read
            case 800: {
                builder.table("read");
                break;
            }
            case 801: {
                final String id = ReadContract.getIdFromUri(uri);
                builder.table("read").where("id=?", id);
                break;
            }
            default: {
                // The message includes the code, which is -1 for any URI the matcher does not
                // know.
                throw new UnsupportedOperationException("Unknown uri for " + match + ": " + uri);
            }
        }
        return builder;
    }

    /**
     * The helper is closed before the file is deleted so no open connection still points at it;
     * the new helper opens lazily, so the file and its tables are recreated by onCreate on the
     * next database access.
     */
    private void resetDatabase() {
        dbHelper.close();
        LightDatabaseHelper.deleteLightDatabase(getContext());
        dbHelper = new LightDatabaseHelper(getContext());
    }

    /**
     * Passing a null observer notifies every observer registered for the URI, including cursors
     * that query registered on it.
     */
    private void notifyUriChanged(Uri uri) {
        final Context context = getContext();
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * Runs all operations in one transaction. Each operation calls back into this provider's
     * insert, update or delete, which get the same cached database from dbHelper, so their writes
     * join the transaction; results is passed so an operation can refer back to earlier results by
     * index. If any operation throws, setTransactionSuccessful is skipped and endTransaction rolls
     * back every change in the batch.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            for (int i = 0; i < numOperations; i++) {
                results[i] = operations.get(i).apply(this, results, i);
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deleting the root uri drops and recreates the whole database
        if (LightAuthority.AUTHORITY_URI.equals(uri)) {
            resetDatabase();
            notifyUriChanged(uri);
            // Returns 1 however many rows existed, because the file is deleted rather than rows
            // counted.
            return 1;
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final QueryBuilder builder = buildQuery(uri);
        // The caller's selection and arguments go to the same builder that already holds the table
        // and any id filter taken from the URI.
        final int deleteCount = builder.where(selection, selectionArgs)
                .delete(db);
        // Observers are notified even when deleteCount is 0.
        notifyUriChanged(uri);
        return deleteCount;
    }

    /**
     * Collection codes map to cursor.dir types and item codes to cursor.item types; subtypes drop
     * the underscore for topic_new and topic_hot but keep it for daily_calendar, so callers
     * comparing types must use these exact strings. Unmatched URIs throw rather than returning
     * null.
     */
    @Override
    public String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            // Topic
            case 100: {
                return "vnd.android.cursor.dir/vnd.light.topic";
            }
            case 101: {
                return "vnd.android.cursor.item/vnd.light.topic";
            }

            // Article
            case 200: {
                return "vnd.android.cursor.dir/vnd.light.article";
            }
            case 201: {
                return "vnd.android.cursor.item/vnd.light.article";
            }

            // Share
            case 300: {
                return "vnd.android.cursor.dir/vnd.light.share";
            }
            case 301: {
                return "vnd.android.cursor.item/vnd.light.share";
            }

            // Collect
            case 400: {
                return "vnd.android.cursor.dir/vnd.light.collect";
            }
            case 401: {
                return "vnd.android.cursor.item/vnd.light.collect";
            }
            // TOPIC New
            case 500: {
                return "vnd.android.cursor.dir/vnd.light.topicnew";
            }
            case 501: {
                return "vnd.android.cursor.item/vnd.light.topicnew";
            }
            // TOPIC HOT
            case 600: {
                return "vnd.android.cursor.dir/vnd.light.topichot";
            }
            case 601: {
                return "vnd.android.cursor.item/vnd.light.topichot";
            }
            // DAILY CALENDAR
            case 700: {
                return "vnd.android.cursor.dir/vnd.light.daily_calendar";
            }
            case 701: {
                return "vnd.android.cursor.item/vnd.light.daily_calendar";
            }
            // Read
            case 800: {
                return "vnd.android.cursor.dir/vnd.light.read";
            }
            case 801: {
                return "vnd.android.cursor.item/vnd.light.read";
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    /**
     * Only collection codes are accepted: an item URI such as article/abc falls to default and
     * throws. Because every table declares its key UNIQUE ON CONFLICT REPLACE, inserting an
     * existing id replaces that row instead of failing; insertOrThrow still throws SQLException on
     * other failures such as a missing NOT NULL column, skipping the notify and the result.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        final int match = uriMatcher.match(uri);
        Uri result = null;
        switch (match) {
            // TOPIC New
            case 500: {
                db.insertOrThrow("topic_new", null, values);
                notifyUriChanged(uri);
                result = TopicNewContract.buildUri(values.getAsString("id"));
                break;
            }
            // Topic
            case 100: {
                db.insertOrThrow("topic", null, values);
                notifyUriChanged(uri);
                result = TopicContract.buildUri(values.getAsString("id"));
                break;
            }
            // TOPIC HOT
            case 600: {
                db.insertOrThrow("topic_hot", null, values);
                notifyUriChanged(uri);
                result = TopicHotContract.buildUri(values.getAsString("id"));
                break;
            }
            // DAILY CALENDAR
            case 700: {
                db.insertOrThrow("daily_calendar", null, values);
                notifyUriChanged(uri);
                // Keyed by topic_id, not id, matching the filter buildQuery applies for code 701.
                result = DailyCalendarContract.buildUri(values.getAsString("topic_id"));
                break;
            }
            // Collect
            case 400: {
                db.insertOrThrow("collect", null, values);
                notifyUriChanged(uri);
                result = CollectContract.buildUri(values.getAsString("id"));
                break;
            }
            // Share
            case 300: {
                db.insertOrThrow("share", null, values);
                notifyUriChanged(uri);
                result = ShareContract.buildUri(values.getAsString("id"));
                break;
            }

            // Article
            case 200: {
                db.insertOrThrow("article", null, values);
                notifyUriChanged(uri);
                result = ArticleContract.buildUri(values.getAsString("id"));
                break;
            }

            // Read
            case 800: {
                db.insertOrThrow("read", null, values);
                notifyUriChanged(uri);
                result = ReadContract.buildUri(values.getAsString("id"));
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown insert uri: " + uri);
            }
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the file; returning true tells the system the
        // provider loaded.
        dbHelper = new LightDatabaseHelper(getContext());
        return true;
    }

    /**
     * No URI is served as a file: the switch has only a default, so every call throws.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = dbHelper.getReadableDatabase();

        final int match = uriMatcher.match(uri);

        // The log message is built only when verbose logging is enabled for TAG.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            LogUtils.logVerbose(TAG, "uri=" + uri + " match=" + match + " proj="
                    + Arrays.toString(projection) + " selection=" + selection + " args="
                    + Arrays.toString(selectionArgs) + ")");
        }

        final QueryBuilder builder = buildQuery(uri);
        boolean distinct = !TextUtils.isEmpty(uri.getQueryParameter("distinct"));

        Cursor cursor = builder.where(selection, selectionArgs)
                .query(db, distinct, projection, sortOrder, null);
        Context context = getContext();
        // Registering the cursor on the request URI lets a later notifyUriChanged for that same
        // URI reach it; without a context the cursor is returned unregistered.
        if (context != null) {
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Like delete, the table and id filter come from buildQuery and the caller's selection is
     * added to that builder; observers are notified even when no row changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final QueryBuilder builder = buildQuery(uri);
        int updateCount = builder.where(selection, selectionArgs).update(db, values);
        notifyUriChanged(uri);
        return updateCount;
    }
}
