/*
 * Reads the "list" array of a JSON object into Collect records, and the inherited buildOperations
 * turns them into one insert each at the given URI, preceded by a delete of that URI when replace
 * is set.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.light.helper.CollectHelper;
import com.netease.light.io.model.Collect;

public class CollectSync extends SyncTask<Collect> {

    public CollectSync(Context context, Uri contentUri, boolean replace) {
        super(context, replace, contentUri, Collect[].class);
    }

    @Override
    protected ContentProviderOperation buildInsertOperation(Uri uri, Collect collect) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
        // The mapping from Collect fields to columns lives in CollectHelper; this method only
        // wraps its values in an insert.
        ContentValues values = CollectHelper.toContentValues(collect);
        builder.withValues(values);

        return builder.build();
    }

    @Override
    public void parseJson(JsonElement jsonElement) {

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        Gson gson = new Gson();
        // Only the "list" member is read; any other members of the object are ignored.
        Collect[] collects = gson.fromJson(jsonObject.get("list"), Collect[].class);
        setItems(collects);
    }
}
