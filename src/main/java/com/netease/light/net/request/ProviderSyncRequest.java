/*
 * Downloads JSON, hands the parsed tree to a SyncTask, and can write that task's content provider
 * operations as one batch before delivering the task's items as a list. All of this runs inside
 * parseNetworkResponse, so the provider writes happen on Volley's worker thread before the
 * listener is called. The SyncTask is always called in the same order: parseJson, then
 * buildOperations when ops are enabled, then getItems.
 */
package com.netease.light.net.request;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.netease.light.io.SyncTask;
import com.netease.light.util.LogUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class ProviderSyncRequest<T> extends BaseRequest<List<T>> {

    private final static String TAG = ProviderSyncRequest.class.getSimpleName();

    private SyncTask<T> parser;

    /**
     * When false, the response is only parsed and nothing is written to the provider.
     */
    private boolean shouldApplyOps = true;

    /**
     * Held so the batch can reach the ContentResolver when the response arrives.
     */
    private Context appContext;

    public ProviderSyncRequest(Context context, SyncTask<T> parser, String url, boolean shouldApplyOps, Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        // This constructor makes a GET request.
        this(context, Method.GET, parser, url, shouldApplyOps, listener, errorListener);
    }

    public ProviderSyncRequest(Context context, int method, SyncTask<T> parser, String url, boolean shouldApplyOps, Response.Listener<List<T>> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        this.parser = parser;
        this.appContext = context.getApplicationContext();
        this.shouldApplyOps = shouldApplyOps;
    }

    @Override
    protected Response<List<T>> parseNetworkResponse(NetworkResponse response) {
        try {
            // Always decoded as UTF-8, whatever charset the headers name.
            String json = new String(response.data, "UTF-8");
            JsonReader reader = new JsonReader(new StringReader(json));
            parser.parseJson(new JsonParser().parse(reader));

            if(shouldApplyOps){
                ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
                parser.buildOperations(operations);

                try {
                    int countApplied = operations.size();
                    // An empty list skips applyBatch, and the debug line then reports 0.
                    if (countApplied > 0) {
                        appContext.getContentResolver().applyBatch("com.netease.light", operations);
                    }
                    LogUtils.logDebug(TAG, "Successfully applied " + countApplied + " content provider operations.");

                } catch (RemoteException e) {
                    LogUtils.logError(TAG, "RemoteException while applying content provider operations.");
                    // Rethrown unchecked so the outer catch turns it into a ParseError for the
                    // error listener.
                    throw new RuntimeException("Error executing content provider batch operation", e);
                } catch (OperationApplicationException e) {
                    LogUtils.logError(TAG, "OperationApplicationException while applying content provider operations.");
                    throw new RuntimeException("Error executing content provider batch operation", e);
                }
            }

            return Response.success(parser.getItems(),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any failure, whether bad JSON, a SyncTask exception or the batch, ends as a
            // ParseError, and the success listener is not called.
            return Response.error(new ParseError(e));
        }
    }

}
