/*
 * Base for turning parsed JSON into batches of ContentProviderOperation. The default parseJson
 * deserializes a top-level array with itemsClass and hands it to setItems, which clears items
 * first when replace is set. buildOperations then appends an optional delete of the whole uri and
 * one insert per item, built by the subclass, to a list owned by the caller.
 */
package com.netease.light.io;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class SyncTask<T> {
    protected Context context;

    protected Uri uri;

    /**
     * The array type Gson deserializes into, for example Article[].class.
     */
    protected Class<T[]> itemsClass;

    /**
     * Keeps growing across parses while replace is false.
     */
    protected List<T> items = Lists.newArrayList();

    protected boolean replace = true;

    public SyncTask(Context context, boolean replace, Uri uri, Class<T[]> itemsClass) {
        // Holding the application context keeps the task from retaining a shorter-lived Context
        // passed in.
        this.context = context.getApplicationContext();
        this.replace = replace;
        this.uri = uri;
        this.itemsClass = itemsClass;
    }

    protected abstract ContentProviderOperation buildInsertOperation(Uri uri, T raw);

    public void parseJson(JsonElement jsonElement) {
        Gson gson = new Gson();
        setItems(gson.fromJson(jsonElement, itemsClass));
    }

    public void buildOperations(ArrayList<ContentProviderOperation> operations) {
        // The delete has no selection, so it clears every row at uri; it is placed before the
        // inserts so the new rows survive.
        if (replace) {
            operations.add(ContentProviderOperation.newDelete(uri).build());
        }
        for (T model : items) {
            ContentProviderOperation operation = buildInsertOperation(uri, model);
            operations.add(operation);
        }
    }

    public void setItems(T[] items) {
        if (replace) {
            this.items.clear();
        }
        this.items.addAll(Arrays.asList(items));
    }

    public List<T> getItems() {
        return items;
    }
}
