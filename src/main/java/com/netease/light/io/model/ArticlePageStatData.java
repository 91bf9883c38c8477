/*
 * Carries an event string and a tag string as a mutable pair, with no defaults and no checks.
 */
package com.netease.light.io.model;

public class ArticlePageStatData {

    public String getEvent() {
        return event;
    }

    public String getTag() {
        return tag;
    }

    public void setEvent(final String event) {
        this.event = event;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    private String event;
    private String tag;
}
