/*
 * Chrome client that passes each page title the WebView reports to its WebFragment's
 * onTitleReceived hook.
 */
package com.netease.light.ui.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

    final WebFragment fragment;

    TitleChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        fragment.onTitleReceived(title);
    }
}
