package com.netease.light.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.light.crypto.RequestSigner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in server: paragraph comments. Listed per document on comment.api.news.example
 * (newest first, paged by offset and limit), posted on c.3g.portal.example (the body is what
 * Encrypt.encryptText makes with the native stand-in: Base64 of the JSON; its token must be the
 * reply's HMAC that CommentHelper computes) and upvoted on
 * comment.news.portal.example (counted once per device or fingerprint).
 */
final class CommentEndpoints implements StubEndpoints {

    private static final Pattern LIST = Pattern.compile(
            "/api/json/post/list/props/note/normal/([^/]+)/([^/]+)/(\\d+)/(\\d+)/\\d+/\\d+/\\d+");
    private static final Pattern UPVOTE = Pattern.compile("/reply/upvote/([^/]+)/([^/]+)");

    /** urlId to the voters (device ids or fingerprints) already counted. */
    private final Map<String, List<String>> voters = new HashMap<String, List<String>>();

    @Override
    public boolean handle(StubExchange ex, StubData data) throws Exception {
        Matcher m;
        if ((m = LIST.matcher(ex.path)).matches()) {
            list(ex, data, m.group(1), m.group(2), Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        } else if (ex.path.equals("/uc/api/activity/poster")) {
            post(ex, data);
        } else if ((m = UPVOTE.matcher(ex.path)).matches()) {
            upvote(ex, data, m.group(1), m.group(2));
        } else {
            return false;
        }
        return true;
    }

    private void list(StubExchange ex, StubData data, String board, String docid, int offset, int limit) throws Exception {
        JsonObject article = data.articles.get(docid);
        if (article == null || !board.equals(article.get("boardId").getAsString())) {
            ContentEndpoints.sendError(ex, 404, "unknown document " + board + "/" + docid);
            return;
        }
        List<JsonObject> all = data.comments.containsKey(docid)
                ? new ArrayList<JsonObject>(data.comments.get(docid)) : new ArrayList<JsonObject>();
        Collections.reverse(all);
        JsonArray posts = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            JsonObject entry = new JsonObject();
            entry.add("1", all.get(i));
            posts.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("tcount", all.size());
        reply.add("newPropsPosts", posts);
        ex.sendJson(200, reply);
    }

    /**
     * {passport, token, ext:"{\"type\":\"note\",\"value\":pos}", docId, boardId, comment, ...}.
     * Stored under the poster's profile; {"code":1} on success, a negative code otherwise.
     */
    private void post(StubExchange ex, StubData data) throws Exception {
        JsonObject request;
        JsonObject ext;
        try {
            request = new JsonParser().parse(StubCrypto.decodeNativeText(ex.bodyText())).getAsJsonObject();
            ext = new JsonParser().parse(request.get("ext").getAsString()).getAsJsonObject();
        } catch (Exception e) {
            ContentEndpoints.sendCode(ex, -1, "unreadable body");
            return;
        }
        String passport = ContentEndpoints.string(request, "passport");
        String docid = ContentEndpoints.string(request, "docId");
        String content = ContentEndpoints.string(request, "comment");
        String note = ContentEndpoints.string(ext, "value");
        JsonObject article = docid == null ? null : data.articles.get(docid);
        if (passport == null || passport.isEmpty()) {
            ContentEndpoints.sendCode(ex, -3, "not signed in");
        } else if (!replyToken(passport, ContentEndpoints.string(request, "boardId"), docid, content)
                .equals(ContentEndpoints.string(request, "token"))) {
            ContentEndpoints.sendCode(ex, -4, "bad token");
        } else if (article == null || !article.get("boardId").getAsString().equals(ContentEndpoints.string(request, "boardId"))) {
            ContentEndpoints.sendCode(ex, -2, "unknown document");
        } else if (content == null || content.trim().isEmpty() || note == null || !"note".equals(ContentEndpoints.string(ext, "type"))) {
            ContentEndpoints.sendCode(ex, -1, "empty comment");
        } else {
            JsonObject profile = data.profiles.get(passport);
            String nick = profile == null ? "" : profile.get("nickName").getAsString();
            String avatar = profile == null ? "" : profile.get("imgUrl").getAsString();
            data.addComment(docid, note, nick, "轻阅读网友", passport, avatar, content, System.currentTimeMillis(), 0);
            ContentEndpoints.sendCode(ex, 1, "posted");
        }
    }

    /**
     * The token CommentHelper signs a reply with, computed again with the app's RequestSigner: HMAC
     * under a key made from the user, of the encoded reply fields.
     */
    private static String replyToken(String user, String board, String docid, String content) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("board", board);
        params.put("threadid", docid);
        params.put("userid", user);
        params.put("nickname", "新闻客户端用户");
        params.put("body", content);
        String key = RequestSigner.hmacSha1Base64(user + "NewReplyAPI", StubCrypto.REPLY_KEY);
        return RequestSigner.hmacSha1Base64(RequestSigner.encodeParams(params), key);
    }

    /** Form: tokenParam (hex AES under the device's key), deviceId, fingerprint (native-encrypted). */
    private void upvote(StubExchange ex, StubData data, String board, String urlId) throws Exception {
        JsonObject comment = data.commentsByUrlId.get(urlId);
        Map<String, String> form = ex.form();
        String voter = form.get("deviceId");
        if (voter == null && form.get("fingerprint") != null) {
            voter = StubCrypto.decodeNativeText(form.get("fingerprint"));
        }
        if (comment == null || !belongsToBoard(data, comment, board)) {
            ContentEndpoints.sendError(ex, 404, "unknown comment " + urlId);
            return;
        }
        if (voter == null || voter.isEmpty()) {
            ContentEndpoints.sendError(ex, 400, "deviceId or fingerprint required");
            return;
        }
        List<String> counted = voters.get(urlId);
        if (counted == null) {
            counted = new ArrayList<String>();
            voters.put(urlId, counted);
        }
        if (!counted.contains(voter)) {
            counted.add(voter);
            comment.addProperty("support", comment.get("support").getAsInt() + 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("support", comment.get("support").getAsInt());
        ex.sendJson(200, reply);
    }

    private static boolean belongsToBoard(StubData data, JsonObject comment, String board) {
        for (Map.Entry<String, List<JsonObject>> entry : data.comments.entrySet()) {
            if (entry.getValue().contains(comment)) {
                return board.equals(data.articles.get(entry.getKey()).get("boardId").getAsString());
            }
        }
        return false;
    }
}
