/*
 * Holds the body of a push message: alert and content strings, an int count and an int cut-off
 * policy, plus a final reference to the PushData passed to the constructor.
 */
package com.netease.light.io.model;

public class PushDataMessageEntity {

    public PushDataMessageEntity(PushData data) {
        this.data = data;
    }

    public String getAlert() {
        return alert;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getCutOffPolicy() {
        return cutOffPolicy;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCutOffPolicy(int cutOffPolicy) {
        this.cutOffPolicy = cutOffPolicy;
    }

    private String alert;
    private String content;
    private int count;
    private int cutOffPolicy;

    /**
     * Set once in the constructor and kept even if that PushData is later given a different
     * entity.
     */
    final PushData data;
}
