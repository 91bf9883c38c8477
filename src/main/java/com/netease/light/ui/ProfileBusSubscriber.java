/*
 * Otto bus subscriber for ProfileFragment. It updates the header on nickname and account events,
 * treats logout as a reload from local storage, and starts the avatar upload. It is registered in
 * the fragment's onCreate, before any view exists, so its handlers must cope with views that are
 * not bound yet.
 */
package com.netease.light.ui;

import android.text.TextUtils;

import com.netease.light.bus.ChangeNickNameEvent;
import com.netease.light.bus.LogoutEvent;
import com.netease.light.bus.RefreshAccountEvent;
import com.netease.light.bus.UploadImgEvent;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.ImageUploadRequest;
import com.squareup.otto.Subscribe;

class ProfileBusSubscriber {
    final ProfileFragment profile;

    ProfileBusSubscriber(ProfileFragment profile) {
        this.profile = profile;
    }

    @Subscribe
    public void onChangeNickNameEvent(ChangeNickNameEvent event) {
        // The fragment may have no view yet, and a null nickname has nothing to show.
        if(profile.getView()==null||event.getData() == null)
            return;
        profile.setNickName(event.getData());
        // The title copies the label's text after setNickName has trimmed any email suffix, so
        // both show the same string.
        profile.titleView.setText(profile.nickNameView.getText());
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // Logout reuses the refresh path with a null event, so updateAccount reloads the account
        // from local storage.
        onRefreshAccountEvent(null);
    }

    @Subscribe
    public void onRefreshAccountEvent(RefreshAccountEvent event) {
        profile.updateAccount(event != null ? event.getData() : null);
    }

    /**
     * 向服务器上传图片
     *
     * @param event
     */
    @Subscribe
    public void onUploadHeadImgEvent(UploadImgEvent event) {
        // A null path and an empty path both return before the loading dialog is shown.
        if ((event.getData() == null) || TextUtils.isEmpty(event.getData()))
            return;
        profile.showLoadingDialog();
        // The fragment is both the listener and the error listener, so the raw reply reaches
        // ProfileFragment.onResponse and then uploadAvatar, which sends the second request.
        RequestManager.addToQueue(profile.getActivity(), new ImageUploadRequest(event.getData(), profile, profile));
    }
}
