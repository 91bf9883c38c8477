/*
 * Bus event whose nullable payload is the app's io.model Account, not the Android account class.
 */
package com.netease.light.bus;

import android.support.annotation.Nullable;

import com.netease.light.io.model.Account;

public class RefreshAccountEvent extends BaseEvent<Account> {

    public RefreshAccountEvent(@Nullable Account data) {
        super(data);
    }

}
