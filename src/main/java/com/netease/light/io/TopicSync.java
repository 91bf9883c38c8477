/*
 * Writes topics to the topic table: the inherited parseJson reads a top-level array into Topic
 * records, and buildOperations emits an optional full-table delete followed by one insert per
 * topic.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;

import com.netease.light.io.model.Topic;
import com.netease.light.provider.TopicContract;

public class TopicSync extends SyncTask<Topic> {

    public TopicSync(Context context, boolean replace) {
        super(context, replace, TopicContract.TOPIC_URI, Topic[].class);
    }

    @Override
    protected ContentProviderOperation buildInsertOperation(Uri uri, Topic topic) {

        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);

        // The topic's tid goes into the "id" column; the other fields use columns of the same
        // name.
        builder.withValue("id", topic.getTid());
        builder.withValue("title", topic.getTitle());
        builder.withValue("count", topic.getCount());
        builder.withValue("desc", topic.getDesc());
        builder.withValue("cover", topic.getCover());

        return builder.build();
    }
}
