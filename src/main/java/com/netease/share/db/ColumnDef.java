/*
 * Pairs a column name with its SQL type and keeps a reference to its helper.
 */
package com.netease.share.db;

class ColumnDef extends NameValue {
   final BindDbHelper owner;

   ColumnDef(BindDbHelper owner, String name, String type) {
      super(name, type);
      this.owner = owner;
   }
}
