/*
 * Posts a comment reply as a UTF-8 JSON body that CommentHelper builds from the reply parameters.
 * On a success code it builds the resulting Comment locally rather than reading it from the
 * response. That Comment takes avatar and nickname from AccountHelper, content and user id from
 * the reply parameters, the current time formatted by DateUtil and a support count of zero. Any
 * other code, a decoding failure or malformed JSON becomes an error response.
 */
package com.netease.light.io.comment;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.CommentHelper;
import com.netease.light.io.model.Comment;
import com.netease.light.net.request.BaseRequest;
import com.netease.light.util.DateUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPostRequest extends BaseRequest<Comment> {

    private Context context;

    private Comment.CommentReplyParam replyParam;

    public CommentPostRequest(Context appContext, Comment.CommentReplyParam replyParam, Response.Listener<Comment> listener, Response.ErrorListener errListener) {
        super(Method.POST, "http://c.3g.portal.example/uc/api/activity/poster", listener, errListener);
        // Kept for getBody and parseNetworkResponse, which run after construction.
        this.context = appContext.getApplicationContext();
        this.replyParam = replyParam;
    }

    @Override
    public byte[] getBody() {
        // Stays null when CommentHelper returns null or the encoding fails.
        byte[] body = null;
        String payload = CommentHelper.buildReplyJson(context, replyParam);
        try {
            if (payload != null) {
                body = payload.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException uee) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", payload, "UTF-8");
        }
        return body;
    }

    @Override
    protected Response<Comment> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");

            Response<Comment> result;
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing code reads as -1, so only a code of 1 counts as success.
            int code = jsonObject.optInt("code", -1);
            if (code == 1) {

                Comment comment = new Comment();

                comment.setAvatar(AccountHelper.getHead(context));
                comment.setTime(DateUtil.formatTime(context, System.currentTimeMillis()));
                comment.setContent(replyParam.content);
                comment.setNickName(AccountHelper.getNick(context));
                comment.setUserId(replyParam.userId);
                comment.setSupport(0);
                // Cache headers are still taken from the real response even though the body is
                // built locally.
                result = Response.success(comment, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // Every non-success code gives the same generic error, and the server's message is
                // not passed on.
                result = Response.error(new VolleyError("post comment failed"));
            }
            return result;

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
