/*
 * Holds one account binding for a share platform: an integer platform type, access and refresh
 * tokens, an expiry time, a creation time and profile fields such as name, user id, avatar and
 * domain. Instances come from a type and token, from a database Cursor row laid out as the columns
 * array, or from a Parcel written by writeToParcel. The Cursor and Parcel paths fill the same
 * fields in the same order. compareTo orders bindings by type alone.
 */
package com.netease.share.base;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class ShareBind implements Parcelable, Comparable {
  /**
   * The Cursor constructor reads positions 1 to 11 in this order, so _id at index 0 is skipped and
   * the column named profile at index 8 fills avatar.
   */
  public static String[] columns = { "_id", "type", "access_t", "refresh_t",
      "expires", "bind_t", "name", "userid", "profile", "domain", "state",
      "json" };
  
  /**
   * None of the other code here changes this field, and neither the Parcel nor the Cursor path
   * carries it, so every instance, restored ones included, gets true from this initializer.
   */
  private boolean active = true;
  private int type;
  private String accessToken;
  private String refreshToken;
  private long expires;
  private long createTime;
  private String name;
  private String userId;
  private String domain;
  private int state;
  private String avatar;
  private String extraJson;

  public ShareBind(int type, String id, String token) {
    // Stamped in epoch milliseconds when the object is built here; the Parcel and Cursor
    // constructors restore the stored value instead.
    createTime = System.currentTimeMillis();
    this.type = type;
    this.userId = id;
    this.accessToken = token;
  }
  
  public ShareBind(int type){
    createTime = System.currentTimeMillis();
    this.type = type;
  }

  public int compareType(ShareBind another) {
    // Compares only the type fields, returning 1, -1 or 0; for example types 2 and 1 give 1. Two
    // bindings with the same type compare as equal whatever their tokens.
    return (type > another.type) ? 1
        : ((type < another.type) ? -1 : 0);
  }
  public static final Parcelable.Creator<ShareBind> CREATOR = new ShareBindCreator(); 
 
  /**
   * 
   * @return the accessToken
   */


  public String getAccessToken() {
    return accessToken;
  }

  /**
   * 
   * @param expires
   *          the expires to set
   */

  public void setExpires(long expires) {
    this.expires = expires;
  }

  /**
   * 
   * @param accessToken
   *          the accessToken to set
   */

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  /**
   * 
   * @return the refreshToken
   */

  public String getRefreshToken() {
    return refreshToken;
  }

  /**
   * 
   * @param refreshToken
   *          the refreshToken to set
   */

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  /**
   * 
   * @return the expires
   */

  public long getExpires() {
    return expires;
  }

  /**
   * 
   * @param name
   *          the name to set
   */

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public int compareTo(Object another) {
    // The cast throws ClassCastException for any argument that is not a ShareBind.
    return compareType((ShareBind) another);
  }

  /**
   * 
   * @return the createTime
   */

  public long getCreateTime() {
    return createTime;
  }

  /**
   * 
   * @param userId
   *          the userId to set
   */

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * 
   * @return the state
   */

  public int getState() {
    return state;
  }

  /**
   * 
   * @param avatar
   *          the avatar to set
   */

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  /**
   * 
   * @return the name
   */

  public String getName() {
    return name;
  }

  /**
   * 
   * @param domain
   *          the domain to set
   */

  public void setDomain(String domain) {
    this.domain = domain;
  }

  /**
   * 
   * @return the userId
   */

  public String getUserId() {
    return userId;
  }

  /**
   * 
   * @return the avatar
   */

  public String getAvatar() {
    return avatar;
  }

  /**
   * 
   * @return the domain
   */

  public String getDomain() {
    return domain;
  }

  /**
   * 
   * @return the type
   */
  public int getType() {
    return type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in the Parcel constructor field for field, so a
    // new field has to go at the same position in both.
    dest.writeInt(type);
    dest.writeString(accessToken);
    dest.writeString(refreshToken);
    dest.writeLong(expires);
    dest.writeLong(createTime);
    dest.writeString(name);
    dest.writeString(userId);
    dest.writeString(avatar);
    dest.writeString(domain);
    dest.writeInt(state);
    dest.writeString(extraJson);
  }
  
  public ShareBind(Parcel p){
    type=p.readInt();
    accessToken=p.readString();
    refreshToken=p.readString();
    expires=p.readLong();
    createTime=p.readLong();
    name=p.readString();
    userId=p.readString();
    avatar=p.readString();
    domain=p.readString();
    state=p.readInt();
    extraJson=p.readString();
  }

  // columns are read from fixed positions; offset is not applied
  public ShareBind(Cursor c, int offset) {
    type = c.getInt(1);
    accessToken = c.getString(2);
    refreshToken = c.getString(3);
    expires = c.getLong(4);
    createTime = c.getLong(5);
    name = c.getString(6);
    userId = c.getString(7);
    avatar = c.getString(8);
    domain = c.getString(9);
    state = c.getInt(10);
    extraJson = c.getString(11);
  }
}
