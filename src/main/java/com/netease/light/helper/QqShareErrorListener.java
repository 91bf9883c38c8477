/*
 * QQ share callback that logs error messages at debug level under the Share tag; completion and
 * cancellation are ignored.
 */
package com.netease.light.helper;

import com.netease.light.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class QqShareErrorListener implements IUiListener {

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
