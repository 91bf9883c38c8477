package com.netease.share.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * SQLiteOpenHelper with the table helpers the share layer's databases use.
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

   public BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, factory, version);
   }

   /**
    * Creates the table if it does not exist, with each column as name and type, followed by the
    * table constraint when one is given.
    */
   protected void buildTable(SQLiteDatabase database, String table, List<NameValue> columns, String constraint) {
      StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
      for (int i = 0; i < columns.size(); i++) {
         if (i > 0) {
            sql.append(", ");
         }
         sql.append(columns.get(i).getName()).append(' ').append(columns.get(i).getValue());
      }
      if (constraint != null && constraint.length() > 0) {
         sql.append(", ").append(constraint);
      }
      database.execSQL(sql.append(')').toString());
   }

   protected void dropTables(SQLiteDatabase database, String[] tables) {
      for (String table : tables) {
         database.execSQL("DROP TABLE IF EXISTS " + table);
      }
   }
}
