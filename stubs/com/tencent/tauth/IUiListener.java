// Stand-in for the QQ SDK's result listener (not served); implemented by share/dispatch/QqLoginListener,
// QqUserInfoListener, light/helper/QqShareListener and QqShareErrorListener.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
