/*
 * After a delete request's result is parsed, also removes the entry through CollectHelper, using
 * the type and article id held by the fragment.
 */
package com.netease.light.ui;

import com.netease.light.helper.CollectHelper;
import com.netease.light.net.request.ParsedCallback;

class DeleteCallback implements ParsedCallback {
    final DeleteClickListener clickListener;

    DeleteCallback(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onParsed(Object result) {
        CollectHelper.deleteCollect(clickListener.fragment.fragmentType, clickListener.fragment.articleId);
    }
}
