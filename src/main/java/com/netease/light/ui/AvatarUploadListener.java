/*
 * Handles the server reply to the avatar update request sent by ProfileFragment.uploadAvatar,
 * holding the uploaded image URL from construction. On success it saves the URL locally, posts a
 * ChangeProfileEvent so other subscribers such as the drawer show the new avatar, and shows it in
 * the profile header. Any other reply goes to the fragment's shared failure path.
 */
package com.netease.light.ui;

import android.net.Uri;

import com.android.volley.Response;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.ChangeProfileEvent;
import com.netease.light.helper.AccountHelper;
import com.netease.light.io.model.SimpleResponseData;

class AvatarUploadListener implements Response.Listener {
    final ProfileFragment profile;
    final String avatarUrl;

    AvatarUploadListener(ProfileFragment profile, String avatarUrl) {
        this.profile = profile;
        this.avatarUrl = avatarUrl;
    }

    public void handleResponse(SimpleResponseData data) {
        // The loading dialog opened when the upload began is closed first, so it goes away on both
        // the success and the failure path.
        profile.hideLoadingDialog();
        if (data.isSuccess()) {
            AccountHelper.saveHead(BaseApplication.getInstance(), avatarUrl);
            BusProvider.getInstance().post(new ChangeProfileEvent(avatarUrl));
            // The avatar view stays null until the fragment's layout is bound, so the image is
            // only set when it exists.
            if (profile.avatarView != null)
                profile.avatarView.setImageURI(Uri.parse(avatarUrl));
        } else {
            profile.onUploadFailed();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((SimpleResponseData) response);
    }
}
