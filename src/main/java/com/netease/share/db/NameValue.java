/*
 * Key and value pair that serves as an HTTP name-value pair and sorts by key alone. The value
 * plays no part in comparison, and neither field can change after construction.
 */
package com.netease.share.db;

import org.apache.http.NameValuePair;

public class NameValue implements Comparable, NameValuePair {
   private String key;
   private String value;

   public NameValue(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public int compareKey(NameValue other) {
      return this.key.compareTo(other.key);
   }

   public String getKey() {
      return this.key;
   }

   @Override
   public String getName() {
      return this.key;
   }

   @Override
   public String getValue() {
      return this.value;
   }

   @Override
   public int compareTo(Object other) {
      // Throws ClassCastException when the argument is not a NameValue.
      return this.compareKey((NameValue)other);
   }
}
