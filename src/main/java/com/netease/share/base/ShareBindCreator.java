/*
 * Rebuilds ShareBind objects for Android parceling: createFromParcel and newArray forward to
 * fromParcel, which calls the Parcel constructor, and to newShareBindArray, which allocates an
 * array of the requested size.
 */
package com.netease.share.base;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareBindCreator implements Parcelable.Creator<ShareBind> {

  public ShareBind fromParcel(Parcel p) {
    return new ShareBind(p);
  }

  public ShareBind[] newShareBindArray(int size) {
    return new ShareBind[size];
  }

  @Override
  public ShareBind createFromParcel(Parcel source) {
    return fromParcel(source);
  }

  @Override
  public ShareBind[] newArray(int size) {
    return newShareBindArray(size);
  }

}
