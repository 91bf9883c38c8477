/*
 * Carries the fields of one comment request: board id, document id, a position string and the
 * comment text. All four are mutable strings that stay null until set.
 */
package com.netease.light.io.model;

public class RequestCommentData {

    public String getBoardid() {
        return boardid;
    }

    public String getDocid() {
        return docid;
    }

    public String getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setBoardid(final String boardid) {
        this.boardid = boardid;
    }

    public void setDocid(final String docid) {
        this.docid = docid;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public void setText(final String text) {
        this.text = text;
    }

    private String boardid;
    private String docid;
    private String position;
    private String text;
}
