/*
 * Reads topics and their articles from the local content providers. getTopics maps every row of
 * the topic table into a Topic. getArticles picks the new or hot table and maps the rows of one
 * topic through ArticleMapper. Both return an empty list when the resolver gives no cursor, and
 * neither runs ArticleMapper.decorateArticles.
 */
package com.netease.light.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.netease.light.app.BaseApplication;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.Topic;
import com.netease.light.provider.TopicContract;
import com.netease.light.provider.TopicHotContract;
import com.netease.light.provider.TopicNewContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表页信息获取
 * */
public class ContentQuery {

    // 获取日志列表
    public static List<Topic> getTopics() {
        ContentResolver resolver =
                BaseApplication.getInstance().getContentResolver();
        // No selection or sort order is given, so the list keeps the provider's row order.
        Cursor cursor = resolver
                .query(TopicContract.TOPIC_URI, null, null, null, null);
        List<Topic> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Topic topic = new Topic();
                topic.setTid(cursor.getString(cursor
                        .getColumnIndex("id")));
                topic.setTitle(cursor.getString(cursor
                        .getColumnIndex("title")));
                topic.setCount(cursor.getInt(cursor
                        .getColumnIndex("count")));
                topic.setDesc(cursor.getString(cursor
                        .getColumnIndex("desc")));
                topic.setCover(cursor
                        .getString(cursor
                                .getColumnIndex("cover")));
                list.add(topic);
            }
            cursor.close();
        }
        return list;
    }

    // 获取日志列表文章信息
    public static List<Article> getArticles(int isNew, String tid) {
        ContentResolver resolver =
                BaseApplication.getInstance().getContentResolver();
        Uri uri;
        List<Article> list = new ArrayList<>();
        // A null tid returns an empty list without querying; an empty tid still runs the query.
        if (tid != null) {
            // isNew 0 selects the new table; any other value selects the hot table.
            if (isNew == 0) {
                uri = TopicNewContract.TOPIC_NEW_URI;
            } else {
                uri = TopicHotContract.TOPIC_HOT_URI;
            }

            Cursor cursor = resolver.query(uri, null, "topic_id= ? ",
                    new String[] {tid}, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows are not decorated, so the read, collect and thumbnail fields stay as
                    // stored.
                    list.add(ArticleMapper.fromCursor(cursor));
                }
                cursor.close();
            }
        }

        return list;
    }

}
