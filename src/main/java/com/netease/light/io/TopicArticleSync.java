/*
 * ArticleSync variant for one topic's article page. It parses a topic_info object and an article
 * list, and stamps each article with that topic's tid. On replace it deletes only rows whose
 * topic_id equals the topicId given at construction, then inserts through ArticleSync's
 * buildInsertOperation.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Topic;

import java.util.ArrayList;

public class TopicArticleSync extends ArticleSync {

    /**
     * Read only as the delete selection argument; the id stamped on articles comes from the parsed
     * topic instead.
     */
    private String topicId;

    private Topic topic;

    public TopicArticleSync(Context context, Uri contentUri, String topicId, boolean replace) {
        super(context, contentUri, replace);
        this.topicId = topicId;
    }

    public Topic getTopic() {
        return topic;
    }

    @Override
    public void parseJson(JsonElement jsonElement) {

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Gson gson = new Gson();
        topic = gson.fromJson(jsonObject.get("topic_info"), Topic.class);

        Article[] articles = gson.fromJson(jsonObject.get("list"), Article[].class);

        // If topic_info is absent, articles keep whatever topic id the JSON gave them.
        if (articles != null && topic != null && articles.length > 0) {
            for (int i = 0; i < articles.length; ++i) {
                Article article = articles[i];
                if (article != null) {
                    article.setTopicId(topic.getTid());
                }
            }
        }

        // Unlike ArticleSync.parseJson, this path does not call ArticleMapper.decorateArticles.
        setItems(articles);
    }

    @Override
    public void buildOperations(ArrayList<ContentProviderOperation> operations) {

        // appendOnly is not consulted here; replace alone decides whether this topic's rows are
        // deleted.
        if (replace) {
            operations.add(ContentProviderOperation.newDelete(uri).withSelection("topic_id= ?", new String[]{topicId}).build());
        }
        for (Article article : items) {
            ContentProviderOperation operation = buildInsertOperation(uri, article);
            operations.add(operation);
        }
    }
}
