/*
 * Bundles a board id, a document id and a SourceInfo object; the SourceInfo is kept by reference,
 * so later changes to it show through getSource.
 */
package com.netease.light.io.model;

public class PostArticleData {

    public String getBoardid() {
        return boardid;
    }

    public String getDocid() {
        return docid;
    }

    public SourceInfo getSource() {
        return source;
    }

    public void setBoardid(final String boardid) {
        this.boardid = boardid;
    }

    public void setDocid(final String docid) {
        this.docid = docid;
    }

    public void setSource(final SourceInfo source) {
        this.source = source;
    }

    private String boardid;
    private String docid;
    private SourceInfo source;
}
