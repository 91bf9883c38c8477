/*
 * Runnable posted to ArticleJsInterface's Handler; it carries one image's index and source and
 * calls fetchImageDone on the handler's thread.
 */
package com.netease.light.ui.articlepage;

class FetchImageDoneTask implements Runnable {
    final ArticleJsInterface jsInterface;
    final int index;
    final String imgSrc;

    FetchImageDoneTask(ArticleJsInterface jsInterface, int index, String imgSrc) {
        this.jsInterface = jsInterface;
        this.index = index;
        this.imgSrc = imgSrc;
    }

    @Override
    public void run() {
        jsInterface.fetchImageDone(index, imgSrc);
    }
}
