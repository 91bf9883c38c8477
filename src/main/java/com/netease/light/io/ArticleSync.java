/*
 * Turns a JSON object holding a topic id and an article list into content-provider operations that
 * can clear the article table and then insert each article. parseJson fills the inherited items
 * list and stamps every article with the object's topic id, then lets ArticleMapper decorate the
 * list. buildOperations reads that list later, so parseJson must run first. The replace flag and
 * appendOnly together decide whether a table-wide delete comes before the inserts.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.light.helper.ArticleMapper;
import com.netease.light.io.model.Article;
import com.netease.light.provider.ArticleContract;

import java.util.ArrayList;

public class ArticleSync extends SyncTask<Article> {

    private String topicId;

    /**
     * When true, buildOperations leaves out the table-wide delete even if replace is set; it is
     * false until setAppendOnly is called.
     */
    private boolean appendOnly;

    public ArticleSync(Context context, Uri contentUri, boolean replace) {
        super(context, replace, contentUri, Article[].class);
    }

    public ArticleSync(Context context, boolean replace) {

        this(context, ArticleContract.ARTICLE_URI, replace);
    }

    @Override
    protected ContentProviderOperation buildInsertOperation(Uri uri, Article article) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        ContentValues values = ArticleMapper.toContentValues(article);
        builder.withValues(values);

        return builder.build();
    }

    @Override
    public void parseJson(JsonElement jsonElement) {

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // The object must carry a topicid member, because get returns null for a missing key and
        // getAsString would then throw.
        topicId = jsonObject.get("topicid").getAsString();
        Gson gson = new Gson();

        Article[] articles = gson.fromJson(jsonObject.get("list"), itemsClass);
        if (articles != null && articles.length != 0) {
            // A missing or empty list skips this whole block, so even in replace mode the earlier
            // items survive.
            if (replace) {
                this.items.clear();
            }
            for (Article article : articles) {
                article.setTopicId(topicId);
                this.items.add(article);
            }
            // Decorates the whole accumulated list, including items kept from earlier parses when
            // replace is false.
            ArticleMapper.decorateArticles(items);
        }
    }

    @Override
    public void buildOperations(ArrayList<ContentProviderOperation> operations) {

        // For example, replace true with appendOnly true yields only inserts, and replace false
        // yields only inserts whatever appendOnly is.
        if (replace && !appendOnly) {
            operations.add(ContentProviderOperation.newDelete(uri).build());
        }
        for (Article article : items) {
            ContentProviderOperation operation = buildInsertOperation(uri, article);
            operations.add(operation);
        }
    }

    public void setAppendOnly(boolean appendOnly) {
        this.appendOnly = appendOnly;
    }
}
