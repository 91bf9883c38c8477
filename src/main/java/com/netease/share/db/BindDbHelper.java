/*
 * Defines the SQLite schema for stored share bindings: one share_bind table in db_share_bind.db at
 * schema version 2. The columns are built as name and type pairs and passed to the base helper's
 * buildTable along with a table constraint. Both creation and upgrade go through createTable, so
 * the two paths give the same layout.
 */
package com.netease.share.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

public class BindDbHelper extends BaseDbHelper {
   public BindDbHelper(Context context) {
      super(context, "db_share_bind.db", null, 2);
   }

   private void createTable(SQLiteDatabase database) {
      List<NameValue> columns = new LinkedList<>();
      columns.add(new ColumnDef(this, "_id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
      columns.add(new NameValue("skey", "TEXT"));
      columns.add(new NameValue("type", "INTEGER"));
      columns.add(new NameValue("name", "TEXT"));
      columns.add(new NameValue("userid", "TEXT"));
      columns.add(new NameValue("access_t", "TEXT"));
      columns.add(new NameValue("refresh_t", "TEXT"));
      columns.add(new NameValue("domain", "TEXT"));
      columns.add(new NameValue("profile", "TEXT"));
      columns.add(new NameValue("expires", "INTEGER"));
      columns.add(new NameValue("bind_t", "INTEGER"));
      columns.add(new NameValue("state", "INTEGER"));
      columns.add(new NameValue("json", "TEXT"));
      columns.add(new NameValue("data1", "TEXT"));
      columns.add(new NameValue("data2", "TEXT"));
      // The constraint makes each (skey, type) pair unique. Under SQLite's ON CONFLICT REPLACE,
      // inserting a pair that already exists deletes the old row and writes the new one instead of
      // failing.
      this.buildTable(database, "share_bind", columns, "UNIQUE (skey,type) ON CONFLICT REPLACE");
   }

   @Override
   public void onCreate(SQLiteDatabase database) {
      this.createTable(database);
   }

   @Override
   public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Any version change drops the table and rebuilds it, so stored bindings are discarded
      // rather than migrated.
      this.dropTables(database, new String[]{"share_bind"});
      this.createTable(database);
   }
}
