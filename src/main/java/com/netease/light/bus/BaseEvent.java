/*
 * Generic base for bus events: holds one payload, set in the constructor and replaceable through
 * setData.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

public abstract class BaseEvent<T> {

    private T mData;

    public BaseEvent(@Nullable T data) {
        setData(data);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }
}
