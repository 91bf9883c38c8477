/*
 * Pairs a list of articles with a Topic; the topic_info field keeps its underscore, and the
 * setters assign both values without copying.
 */
package com.netease.light.io.model;

import java.util.List;

public class TopicArticleList {

    public List<Article> getList() {
        return list;
    }

    public Topic getTopic_info() {
        return topic_info;
    }

    public void setList(final List<Article> list) {
        this.list = list;
    }

    public void setTopic_info(final Topic topicInfo) {
        topic_info = topicInfo;
    }

    private List<Article> list;
    private Topic topic_info;
}
