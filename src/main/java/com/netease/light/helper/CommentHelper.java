/*
 * Builds and sends comment replies. sendNote packs a note's board, document and position into a
 * reply parameter and queues a CommentPostRequest. buildReplyJson turns such a parameter into a
 * JSON object, including a token from buildReplyToken, and returns it passed through
 * Encrypt.encryptText. The token is signed with a key that is itself derived from the account
 * name. Failures while building are printed and give "" or null instead of throwing.
 */
package com.netease.light.helper;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.common.collect.Maps;
import com.netease.light.io.comment.CommentPostRequest;
import com.netease.light.io.model.Comment;
import com.netease.light.io.model.OpenCommentData;
import com.netease.light.net.RequestManager;
import com.netease.light.crypto.RequestSigner;
import com.netease.light.util.Encrypt;
import com.netease.light.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentHelper {

  /*
   * -- to build the encrypted reply body
   */
  public static String buildReplyJson(Context context, Comment.CommentReplyParam param) {
    // A null param or a missing replyExtra yields ""; a JSONException also leaves json as "".
    if (param == null || param.replyExtra == null) {
      return "";
    }

    String json = "";
    try {
      String hmacCode = buildReplyToken(context, param.boardId, param.docId, param.content);
      JSONObject object = new JSONObject();
      object.accumulate("passport", AccountHelper.getAccountName(context));
      object.accumulate("token", hmacCode);
      // mapToJson returns a string, so ext is nested as a string value, not as a JSON object.
      object.accumulate("ext", mapToJson(param.replyExtra));
      object.accumulate("docId", param.docId);
      object.accumulate("boardId", param.boardId);
      object.accumulate("comment", param.content);
      // add fingerprint
      String fingerprint = ScreenUtils.getFingerprint(context);
      // The fingerprint is encrypted on its own here, and again as part of the whole body; with no
      // fingerprint, both keys are omitted.
      if (!TextUtils.isEmpty(fingerprint)) {
          object.accumulate("fingerprint", Encrypt.encryptText(fingerprint));
          object.accumulate("fingerprintType", "android");
      }
      json = object.toString();
      // The returned string is the encrypted form of the JSON, not the JSON itself.
      json = Encrypt.encryptText(json);

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return json;
  }

  /**
   * -- to build the token for a reply --
   */
  public static String buildReplyToken(Context context, String replyTarget, String docId, String content) {
    String result = null;
    try {
      String user = AccountHelper.getAccountName(context);
      // The per-user key is hmacSha1Base64 of the account name plus a fixed suffix, under a fixed
      // key; the token then signs the encoded reply fields with that key.
      String key = RequestSigner.hmacSha1Base64(user + "NewReplyAPI", "YOUR_REPLY_API_KEY");
      // The signed body uses a fixed nickname string, not the account's nick.
      String value = buildReplyBody(replyTarget, docId,
          user, "新闻客户端用户", content);

      result = RequestSigner.hmacSha1Base64(value, key);
    } catch (Exception e) {
      e.printStackTrace();

    }

    return result;
  }

  private static String buildReplyBody(String replyTarget, String docId,
                                       String userId, String nickname, String comment) {
    String result = "";
    try {
      Map<String, String> map = new HashMap<String, String>();
      map.put("board", replyTarget);
      map.put("threadid", docId);
      map.put("userid", userId);
      map.put("nickname", nickname);
      map.put("body", comment);
      // Returns "" if encoding throws.
      result = RequestSigner.encodeParams(map);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Copies only the type and value keys. value is kept as is when it is a String, expanded one
   * level when it is a Map, and dropped for any other type. A null or empty map gives null.
   */
  private static String mapToJson(Map<String, Object> map) throws JSONException {
    String json = null;
    if (map != null && !map.isEmpty())
    {
      Set<String> keys = map.keySet();
      JSONObject jsonObject = new JSONObject();
      for(String key : keys) {
        if ("type".equals(key)) {
          jsonObject.put(key, map.get(key));
        } else if ("value".equals(key)) {
          Object value = map.get(key);
          if (value instanceof String) {
            jsonObject.put(key, value);
          } else if (value instanceof Map) {
            Set<String> valueKeys = ((Map) value).keySet();
            JSONObject valueJsonObject = new JSONObject();
            for(String valueKey : valueKeys) {
              valueJsonObject.put(valueKey, ((Map) value).get(valueKey));
            }

            jsonObject.put(key, valueJsonObject);
          }
        }
      }

      json = jsonObject.toString();
    }
    return json;
  }

  /*
   * send note
   */
  public static void sendNote(Context context, OpenCommentData dataObject, String content,
                              Response.Listener<Comment> listener, Response.ErrorListener errorListener) {

    Comment.CommentReplyParam param = new Comment.CommentReplyParam();
    param.boardId = dataObject.getBoardid();
    param.docId = dataObject.getDocid();
    param.content = content;
    // userId is the current account name. The extra marks the reply as a note, with the note's
    // position as its value.
    param.needFake = true;
    param.userId = AccountHelper.getAccountName(context);

    Map<String, Object> replyExt = Maps.newHashMap();
    replyExt.put("type", "note");
    replyExt.put("value", dataObject.getPosition());
    param.replyExtra = replyExt;

    CommentPostRequest replyRequest = new CommentPostRequest(context, param, listener, errorListener);
    // The result is handled only by the listeners passed in.
    RequestManager.addToQueue(context, replyRequest);
  }

}
