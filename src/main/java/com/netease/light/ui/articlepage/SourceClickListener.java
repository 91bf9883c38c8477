/*
 * Click handler on the source name that posts a ShowSourceEvent with the source info read from the
 * page's script interface.
 */
package com.netease.light.ui.articlepage;

import android.view.View;

import com.netease.light.bus.BusProvider;
import com.netease.light.bus.ShowSourceEvent;

class SourceClickListener implements View.OnClickListener {
    final BaseArticlePageFragment fragment;

    SourceClickListener(BaseArticlePageFragment baseArticlePageFragment) {
        fragment = baseArticlePageFragment;
    }

    @Override
    public void onClick(View v) {
        BusProvider.getInstance().post(new ShowSourceEvent(fragment.jsInterface.getSourceInfo()));
    }
}
