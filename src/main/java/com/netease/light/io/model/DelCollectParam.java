/*
 * Carries a document id and a user id as two mutable strings, both null until their setters run.
 */
package com.netease.light.io.model;

public class DelCollectParam {

    public String getDocid() {
        return docid;
    }

    public String getUserid() {
        return userid;
    }

    public void setDocid(final String docid) {
        this.docid = docid;
    }

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    private String docid;
    private String userid;
}
