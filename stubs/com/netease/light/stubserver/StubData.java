package com.netease.light.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: everything it knows, in memory. Loaded from the data file it ships
 * (topics, daily reports, articles, comments, accounts, the update notice); what the app sends
 * afterwards (comments, upvotes, collects, shares, profiles, uploads, login sessions) is kept
 * here too. Dates in the file are relative to today ("dayOffset", "daysAgo",
 * "minutesAgo"), so a report is today's whenever the server starts.
 */
final class StubData {

    /** The keys of an article that the app's Article model reads. */
    private static final String[] ARTICLE_FIELDS = {"docid", "title", "digest", "source", "photosetID",
            "boardId", "tag", "imageList", "video_info"};

    final Map<String, JsonObject> articles = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> topics = new LinkedHashMap<String, JsonObject>();
    final Map<String, JsonObject> reports = new LinkedHashMap<String, JsonObject>();
    /** docid to its comments, oldest first; urlId to a comment. */
    final Map<String, List<JsonObject>> comments = new LinkedHashMap<String, List<JsonObject>>();
    final Map<String, JsonObject> commentsByUrlId = new LinkedHashMap<String, JsonObject>();
    /** account name (e-mail form) to {password, nickName, imgUrl}. */
    final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    /** account name to the profile the app reads and updates {imgUrl, nickName, loginType}. */
    final Map<String, JsonObject> profiles = new LinkedHashMap<String, JsonObject>();
    /** user to (docid to opDate) for collects and for shares. */
    final Map<String, Map<String, Long>> collects = new LinkedHashMap<String, Map<String, Long>>();
    final Map<String, Map<String, Long>> shares = new LinkedHashMap<String, Map<String, Long>>();
    /** uploaded images: id to bytes. */
    final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    /** login service: device id to key, token to account, ticket to account. */
    final Map<String, String> deviceKeys = new LinkedHashMap<String, String>();
    final Map<String, String> deviceProducts = new LinkedHashMap<String, String>();
    final Map<String, String> sessions = new LinkedHashMap<String, String>();
    final Map<String, String> tickets = new LinkedHashMap<String, String>();
    /** sign-in hosts: WeChat codes used, access token to openid. */
    final List<String> wechatCodes = new ArrayList<String>();
    final Map<String, String> wechatTokens = new LinkedHashMap<String, String>();
    JsonObject update;
    private int nextId = 1;

    static StubData load(File file) throws Exception {
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            StubData data = new StubData();
            data.fill(new JsonParser().parse(reader).getAsJsonObject());
            return data;
        } finally {
            reader.close();
        }
    }

    private void fill(JsonObject root) {
        long now = System.currentTimeMillis();
        for (JsonElement e : root.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            long daysAgo = article.has("daysAgo") ? article.get("daysAgo").getAsLong() : 0;
            article.addProperty("ptime", now - daysAgo * 24L * 3600L * 1000L);
            articles.put(article.get("docid").getAsString(), article);
        }
        for (JsonElement e : root.getAsJsonArray("topics")) {
            JsonObject topic = e.getAsJsonObject();
            topics.put(topic.get("tid").getAsString(), topic);
        }
        for (JsonElement e : root.getAsJsonArray("reports")) {
            JsonObject report = e.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, report.get("dayOffset").getAsInt());
            report.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            reports.put(report.get("topicid").getAsString(), report);
        }
        for (JsonElement e : root.getAsJsonArray("comments")) {
            JsonObject source = e.getAsJsonObject();
            long time = now - source.get("minutesAgo").getAsLong() * 60000L;
            addComment(source.get("docid").getAsString(), source.get("note").getAsString(),
                    ContentEndpoints.string(source, "nickName"), ContentEndpoints.string(source, "userSource"),
                    source.get("userId").getAsString(), source.get("avatar").getAsString(),
                    source.get("content").getAsString(), time, source.get("support").getAsInt());
        }
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject account = e.getAsJsonObject();
            String name = account.get("account").getAsString();
            accounts.put(name, account);
            JsonObject profile = new JsonObject();
            profile.addProperty("imgUrl", account.get("imgUrl").getAsString());
            profile.addProperty("nickName", account.get("nickName").getAsString());
            profile.addProperty("loginType", 1000);
            profiles.put(name, profile);
        }
        update = root.getAsJsonObject("update");
    }

    synchronized String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** The article as the app's model reads it; shareCount counts the shares recorded since. */
    JsonObject articleJson(String docid) {
        JsonObject source = articles.get(docid);
        JsonObject json = new JsonObject();
        for (String field : ARTICLE_FIELDS) {
            if (source.has(field)) {
                json.add(field, source.get(field));
            }
        }
        json.addProperty("shareCount", shareCount(docid));
        return json;
    }

    int shareCount(String docid) {
        int count = articles.get(docid).has("shareCount") ? articles.get(docid).get("shareCount").getAsInt() : 0;
        for (Map<String, Long> userShares : shares.values()) {
            if (userShares.containsKey(docid)) {
                count++;
            }
        }
        return count;
    }

    JsonObject topicJson(JsonObject topic) {
        JsonObject json = new JsonObject();
        json.add("tid", topic.get("tid"));
        json.add("tname", topic.get("tname"));
        json.addProperty("count", topic.getAsJsonArray("articles").size());
        json.add("desc", topic.get("desc"));
        json.add("cover", topic.get("cover"));
        return json;
    }

    synchronized JsonObject addComment(String docid, String note, String nickName, String userSource,
                                       String userId, String avatar, String content, long time, int support) {
        JsonObject comment = new JsonObject();
        comment.addProperty("urlId", newId("C"));
        comment.addProperty("nickName", nickName);
        comment.addProperty("userSource", userSource);
        comment.addProperty("userId", userId);
        comment.addProperty("avatar", avatar);
        comment.addProperty("content", content);
        comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time));
        comment.addProperty("support", support);
        comment.addProperty("supported", false);
        JsonObject noteJson = new JsonObject();
        noteJson.addProperty("value", note);
        comment.add("note", noteJson);
        List<JsonObject> list = comments.get(docid);
        if (list == null) {
            list = new ArrayList<JsonObject>();
            comments.put(docid, list);
        }
        list.add(comment);
        commentsByUrlId.put(comment.get("urlId").getAsString(), comment);
        return comment;
    }

    /** A user's collects or shares (type 0 / 1), created empty on first use. */
    Map<String, Long> records(int type, String user) {
        Map<String, Map<String, Long>> all = type == 1 ? shares : collects;
        Map<String, Long> records = all.get(user);
        if (records == null) {
            records = new LinkedHashMap<String, Long>();
            all.put(user, records);
        }
        return records;
    }
}
