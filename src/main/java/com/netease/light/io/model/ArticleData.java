/*
 * Pairs an article's docid with a long opDate; UpLoadData holds lists of these next to a user id.
 */
package com.netease.light.io.model;

public class ArticleData {

    public String getDocid() {
        return docid;
    }

    public long getOpDate() {
        return opDate;
    }

    public void setDocid(final String docid) {
        this.docid = docid;
    }

    public void setOpDate(final long opDate) {
        this.opDate = opDate;
    }

    private String docid;
    private long opDate;
}
