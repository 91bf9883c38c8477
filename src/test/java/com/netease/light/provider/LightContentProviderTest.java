package com.netease.light.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** J25: content://com.netease.light through a ContentResolver, as the app's helpers use it. */
@RunWith(RobolectricTestRunner.class)
public class LightContentProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * The key column's name is a parameter, so one helper fills rows for every table; the title
     * always goes under "title".
     */
    private static ContentValues row(String key, String id, String title) {
        ContentValues values = new ContentValues();
        values.put(key, id);
        values.put("title", title);
        return values;
    }

    private int count(Uri uri) {
        Cursor cursor = resolver.query(uri, null, null, null, null);
        // Assumes the query returns a cursor; getCount covers every row the URI selects.
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    private String title(Uri uri) {
        Cursor cursor = resolver.query(uri, new String[]{"title"}, null, null, null);
        // Reads the first row's title, or returns null when the URI selects no rows.
        String title = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return title;
    }

    @Test
    public void insertQueryUpdateDeleteAndReset() {
        Uri topic = resolver.insert(TopicContract.TOPIC_URI, row("id", "T1", "城市漫步"));
        // insert answers with the item URI built from the row's own "id" value, here "T1", and not
        // from a row number.
        assertEquals(TopicContract.buildUri("T1"), topic);
        ContentValues article = row("id", "A101", "清晨的菜市场");
        article.put("topic_id", "R3");
        resolver.insert(ArticleContract.ARTICLE_URI, article);
        resolver.insert(CollectContract.COLLECT_URI, row("id", "A101", "清晨的菜市场"));
        ContentValues read = new ContentValues();
        read.put("id", "A101");
        resolver.insert(ReadContract.READ_URI, read);
        // The same values are inserted twice to test the unique key.
        resolver.insert(ReadContract.READ_URI, read);
        // The key is unique: a second row with the same key replaces the first.
        assertEquals(1, count(ReadContract.READ_URI));
        assertEquals("城市漫步", title(TopicContract.buildUri("T1")));

        ContentValues change = new ContentValues();
        change.put("title", "清晨的菜市场（修订）");
        // An update through an item URI reports the number of rows changed, 1 for the single
        // article A101.
        assertEquals(1, resolver.update(ArticleContract.buildUri("A101"), change, null, null));
        // Querying the whole table works here because A101 is the only article.
        assertEquals("清晨的菜市场（修订）", title(ArticleContract.ARTICLE_URI));

        // Deleting through the collect's item URI removes exactly its one row.
        assertEquals(1, resolver.delete(CollectContract.buildUri("A101"), null, null));
        assertEquals(0, count(CollectContract.COLLECT_URI));

        // Deleting the root resets the whole database.
        resolver.delete(LightAuthority.AUTHORITY_URI, null, null);
        assertEquals(0, count(TopicContract.TOPIC_URI));
        assertEquals(0, count(ArticleContract.ARTICLE_URI));
        assertEquals(0, count(ReadContract.READ_URI));
        // An insert right after the reset succeeds, so resetting leaves the tables in place and
        // usable.
        resolver.insert(TopicContract.TOPIC_URI, row("id", "T2", "科技生活"));
        assertEquals(1, count(TopicContract.TOPIC_URI));
    }

    @Test
    public void batchWithAMissingTitleChangesNothing() throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
        // The first insert is valid on its own and the second lacks its title; the pair runs as
        // one batch.
        batch.add(ContentProviderOperation.newInsert(TopicNewContract.TOPIC_NEW_URI)
                .withValues(row("id", "A101", "清晨的菜市场")).build());
        ContentValues untitled = new ContentValues();
        untitled.put("id", "A102");
        batch.add(ContentProviderOperation.newInsert(TopicNewContract.TOPIC_NEW_URI).withValues(untitled).build());
        try {
            resolver.applyBatch("com.netease.light", batch);
            fail("a row without its title was accepted");
        } catch (Exception expected) {
            // the NOT NULL title fails the batch
        }
        // Zero rows means the valid first insert was rolled back along with the failed one.
        assertEquals(0, count(TopicNewContract.TOPIC_NEW_URI));
    }
}
