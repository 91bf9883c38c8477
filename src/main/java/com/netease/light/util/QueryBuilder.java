/*
 * Collects a table name and ANDed selection clauses with their ? arguments, then passes both to
 * SQLiteDatabase query, update or delete. table() must be set before those calls, and arguments
 * must come in the same order as their placeholders across all where() calls.
 */
package com.netease.light.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the table and selection of a provider call. Each where() adds a clause joined with AND;
 * its arguments are kept as parameters. An empty selection adds nothing.
 */
public class QueryBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<String>();

    public QueryBuilder table(String table) {
        this.table = table;
        return this;
    }

    public QueryBuilder where(String clause, String... args) {
        if (TextUtils.isEmpty(clause)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // Parentheses keep an OR inside one clause apart from the AND: where("a=? OR b=?", "1",
        // "2").where("c=?", "3") gives "(a=? OR b=?) AND (c=?)" with args 1, 2, 3.
        selection.append("(").append(clause).append(")");
        if (args != null) {
            for (String arg : args) {
                selectionArgs.add(arg);
            }
        }
        return this;
    }

    private String getSelection() {
        // Null means no WHERE, so an update or delete with no clause touches every row.
        return selection.length() > 0 ? selection.toString() : null;
    }

    private String[] getSelectionArgs() {
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    public Cursor query(SQLiteDatabase db, boolean distinct, String[] columns, String orderBy, String limit) {
        return db.query(distinct, table, columns, getSelection(), getSelectionArgs(), null, null, orderBy, limit);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
