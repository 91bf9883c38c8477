/*
 * QQ share callback that only logs the error message at debug level under the Share tag; success
 * and cancel do nothing.
 */
package com.netease.light.helper;

import com.netease.light.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareListener implements IUiListener {

    @Override
    public void onComplete(Object obj) {
    }

    @Override
    public void onError(UiError error) {
        LogUtils.logDebug("Share", error.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
