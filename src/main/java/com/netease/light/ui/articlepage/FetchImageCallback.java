/*
 * Adapts LocalImageCallback to ArticleJsInterface, passing each loaded image's index and source on
 * to be posted to the UI thread.
 */
package com.netease.light.ui.articlepage;

class FetchImageCallback implements LocalImageCallback {
    final ArticleJsInterface jsInterface;

    FetchImageCallback(ArticleJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onImageLoaded(String imgSrc, int index) {
        jsInterface.fetchImageDoneInUIThread(index, imgSrc);
    }
}
