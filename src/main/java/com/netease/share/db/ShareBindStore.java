/*
 * Reads and writes share bindings in the share_bind table, keyed by a string key plus an integer
 * type. Every method goes through one lazily created open helper. Each write that changes a row
 * notifies observers of the bind content URI. updateOrInsertBind tries an update first and falls
 * back to insertBind when no row matches.
 */
package com.netease.share.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.share.base.ShareBind;

public class ShareBindStore {
   /**
    * Created once on first use and kept for the process, holding the application context of
    * whichever context came first.
    */
   private static SQLiteOpenHelper helper;

   /**
    * Maps a binding to its columns. Callers add skey themselves, and json, data1 and data2 are
    * never written here.
    */
   private static ContentValues toContentValues(ShareBind bind) {
      ContentValues values = new ContentValues();
      values.put("type", bind.getType());
      values.put("access_t", bind.getAccessToken());
      values.put("refresh_t", bind.getRefreshToken());
      values.put("expires", bind.getExpires());
      values.put("bind_t", bind.getCreateTime());
      values.put("name", bind.getName());
      values.put("profile", bind.getAvatar());
      values.put("domain", bind.getDomain());
      values.put("userid", bind.getUserId());
      values.put("state", bind.getState());
      return values;
   }

   private static SQLiteDatabase getDatabase(Context context) {
      if(helper == null) {
         helper = new BindDbHelper(context.getApplicationContext());
      }

      return helper.getWritableDatabase();
   }

   public static ShareBind findBind(Context context, String key, int type) {
      // The key is bound as a query argument while the int type is concatenated into the clause.
      // Only the first matching row is read, and null is returned when nothing matches or the
      // cursor is null.
      Cursor cursor = getDatabase(context).query("share_bind", ShareBind.columns, "skey=? AND type=" + type, new String[]{key}, null, null, null);
      ShareBind bind = null;
      if(cursor != null) {
         if(cursor.moveToFirst()) {
            bind = new ShareBind(cursor, 0);
         }

         cursor.close();
      }

      return bind;
   }

   public static void insertBind(Context context, String key, ShareBind bind) {
      SQLiteDatabase database = getDatabase(context);
      database.beginTransaction();

      long rowId;
      try {
         ContentValues values = toContentValues(bind);
         values.put("skey", key);
         rowId = database.insert("share_bind", null, values);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

      // SQLiteDatabase.insert returns -1 on failure, so observers are told only about a row that
      // was actually written.
      if(rowId != -1L) {
         context.getContentResolver().notifyChange(BindContract.CONTENT_URI, null);
      }

   }

   public static void updateOrInsertBind(Context context, String key, ShareBind bind) {
      SQLiteDatabase database = getDatabase(context);
      database.beginTransaction();

      int updated;
      try {
         ContentValues values = toContentValues(bind);
         String typeText = String.valueOf(bind.getType());
         // The update values carry no skey, so a matched row keeps its key. The result counts the
         // rows that matched the key and type.
         updated = database.update("share_bind", values, "skey=? AND type=" + typeText, new String[]{key});
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

      if(updated > 0) {
         context.getContentResolver().notifyChange(BindContract.CONTENT_URI, null);
      } else {
         // No row exists for this key and type, so a new one is written, and insertBind sends its
         // own notification if that succeeds.
         insertBind(context, key, bind);
      }

   }
}
