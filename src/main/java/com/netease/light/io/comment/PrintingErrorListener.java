/*
 * Error listener that only prints a failed request's stack trace, with no recovery or retry.
 */
package com.netease.light.io.comment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PrintingErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
