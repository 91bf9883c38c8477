/*
 * Error listener for the avatar update request. A network error goes to the profile's shared
 * failure path, which closes the dialog and shows a toast.
 */
package com.netease.light.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProfileErrorListener implements Response.ErrorListener {
    final ProfileFragment profile;

    ProfileErrorListener(ProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        profile.onUploadFailed();
    }
}
