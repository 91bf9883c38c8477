/*
 * Runs on the fragment's handler after sending. A non-empty result shows the success tip, hides
 * the dialog and finishes the activity if it is still attached; a null or empty result goes to the
 * fragment's failure path.
 */
package com.netease.light.ui;

import android.text.TextUtils;

import com.netease.light.R;
import com.netease.light.helper.MessageUtils;

class FeedbackResultRunnable implements Runnable {

	final String result;
	final FeedbackThread sender;

	FeedbackResultRunnable(FeedbackThread sender, String result) {
		this.sender = sender;
		this.result = result;
	}

	@Override
	public void run() {
		if (!TextUtils.isEmpty(result)) {
			MessageUtils
					.showResourceToastIfSet(R.string.tip_feedback_submit_succeeded);
			sender.fragment.dismissProgressDialog();
			if (sender.fragment.getActivity() != null) {
				sender.fragment.getActivity().finish();
			}
		} else {
			sender.fragment.onSubmitFailed();
		}
	}

}
