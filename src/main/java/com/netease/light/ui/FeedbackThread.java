/*
 * Background thread that sends the content and title, then posts the returned string to the
 * fragment's handler so the result is handled on that handler's thread.
 */
package com.netease.light.ui;

class FeedbackThread extends Thread {

	final FeedbackFragment fragment;
	final String title;
	final String content;

	FeedbackThread(FeedbackFragment fragment, String content, String title) {
		this.fragment = fragment;
		this.content = content;
		this.title = title;
	}

	@Override
	public void run() {
		String resultString = com.netease.galaxy.GalaxyAgent.sendFeedback(this.content, this.title);
		// 调用FeedbackResultRunnable
		fragment.handler.post(new FeedbackResultRunnable(this, resultString));
	}
}
