/*
 * Leaves the intro by starting the main activity and finishing the host, so Back does not return
 * to the guide.
 */
package com.netease.light.ui;

import android.content.Intent;
import android.view.View;

class StartMainClickListener implements View.OnClickListener {
    final IntroFragment fragment;
    StartMainClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        fragment.getActivity().finish();
    }
}
