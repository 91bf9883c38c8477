package com.netease.light.ui;

import com.netease.light.util.ScreenUtils;

/**
 * Opens the soft keyboard for the nickname field when run.
 */
class NickNameFocusRunnable implements Runnable {

    final NickNameDialog dialog;

    NickNameFocusRunnable(NickNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ScreenUtils.showSoftInput(dialog.getActivity(), dialog.nickNameInput);
    }
}
