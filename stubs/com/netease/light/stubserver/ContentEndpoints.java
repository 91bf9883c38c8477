package com.netease.light.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in server: the content service on api.example and news.example. Daily
 * reports and their articles, topics and their newest / hottest lists (paged as the path asks),
 * and each user's collects and shares (listed, added, deleted). Unknown ids answer 404; "data"
 * that does not decrypt or lacks the user answers 400, or code -1 for the add/delete calls, whose
 * replies the app reads as {code, msg}.
 */
final class ContentEndpoints implements StubEndpoints {

    static final int CODE_OK = 1;

    private static final Pattern REPORT_ARTICLES = Pattern.compile("/light/reportArticle/list/([^/]+)/(\\d+)-(\\d+)\\.html");
    private static final Pattern TOPIC_ARTICLES = Pattern.compile("/light/topicArticle/(list|hotlist)/([^/]+)/(\\d+)-(\\d+)\\.html");

    @Override
    public boolean handle(StubExchange ex, StubData data) throws Exception {
        String path = ex.path;
        Matcher m;
        if (path.equals("/light/dailyreport.html")) {
            dailyReports(ex, data);
        } else if ((m = REPORT_ARTICLES.matcher(path)).matches()) {
            reportArticles(ex, data, m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } else if (path.equals("/light/allTopics.html")) {
            JsonArray list = new JsonArray();
            for (JsonObject topic : data.topics.values()) {
                list.add(data.topicJson(topic));
            }
            ex.sendJson(200, list);
        } else if ((m = TOPIC_ARTICLES.matcher(path)).matches()) {
            topicArticles(ex, data, m.group(1).equals("hotlist"), m.group(2),
                    Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
        } else if (path.equals("/light/getCollect.html") || path.equals("/light/getShare.html")) {
            listRecords(ex, data, path.equals("/light/getShare.html") ? 1 : 0);
        } else if (path.equals("/light/addCollect.html") || path.equals("/light/addShare.html")) {
            addRecords(ex, data, path.equals("/light/addShare.html") ? 1 : 0);
        } else if (path.equals("/light/delCollect.html") || path.equals("/light/delShare.html")) {
            deleteRecord(ex, data, path.equals("/light/delShare.html") ? 1 : 0);
        } else {
            return false;
        }
        return true;
    }

    /** Newest date first, then the evening edition (type 2) before the morning one. */
    private void dailyReports(StubExchange ex, StubData data) throws Exception {
        List<JsonObject> reports = new ArrayList<JsonObject>(data.reports.values());
        Collections.sort(reports, new ReportOrder());
        JsonArray list = new JsonArray();
        for (JsonObject report : reports) {
            JsonObject json = new JsonObject();
            json.add("topicid", report.get("topicid"));
            json.add("date", report.get("date"));
            json.add("type", report.get("type"));
            list.add(json);
        }
        JsonObject reply = new JsonObject();
        reply.add("reportList", list);
        ex.sendJson(200, reply);
    }

    private void reportArticles(StubExchange ex, StubData data, String topicId, int start, int size) throws Exception {
        JsonObject report = data.reports.get(topicId);
        if (report == null) {
            sendError(ex, 404, "unknown report " + topicId);
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("topicid", topicId);
        reply.add("list", page(data, ids(report.getAsJsonArray("articles")), start, size));
        ex.sendJson(200, reply);
    }

    private void topicArticles(StubExchange ex, StubData data, boolean hot, String tid, int start, int size) throws Exception {
        JsonObject topic = data.topics.get(tid);
        if (topic == null) {
            sendError(ex, 404, "unknown topic " + tid);
            return;
        }
        List<String> ids = ids(topic.getAsJsonArray("articles"));
        Collections.sort(ids, new ArticleOrder(data, hot));
        JsonObject reply = new JsonObject();
        reply.add("topic_info", data.topicJson(topic));
        reply.add("list", page(data, ids, start, size));
        ex.sendJson(200, reply);
    }

    /** getCollect / getShare: data = {"userid", "start", "size"} under CollectListRequest's key. */
    private void listRecords(StubExchange ex, StubData data, int type) throws Exception {
        JsonObject request = readData(ex, StubCrypto.LIST_KEY);
        String user = request == null ? null : string(request, "userid");
        if (user == null || user.isEmpty()) {
            sendError(ex, 400, request == null ? "unreadable data" : "userid required");
            return;
        }
        int start = request.has("start") ? request.get("start").getAsInt() : 0;
        int size = request.has("size") ? request.get("size").getAsInt() : 10;
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>(data.records(type, user).entrySet());
        Collections.sort(entries, new NewestRecordFirst());
        JsonArray list = new JsonArray();
        for (int i = Math.max(start, 0); i < entries.size() && i < start + size; i++) {
            JsonObject collect = data.articleJson(entries.get(i).getKey());
            collect.addProperty("opDate", entries.get(i).getValue());
            list.add(collect);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        ex.sendJson(200, reply);
    }

    /** addCollect / addShare: {"userid", "articleList":[{"docid","opDate"}]}. */
    private void addRecords(StubExchange ex, StubData data, int type) throws Exception {
        JsonObject request = readData(ex, StubCrypto.DATA_KEY);
        String user = request == null ? null : string(request, "userid");
        if (user == null || user.isEmpty()) {
            sendCode(ex, -1, "userid required");
            return;
        }
        JsonArray items = request.has("articleList") && request.get("articleList").isJsonArray()
                ? request.getAsJsonArray("articleList") : new JsonArray();
        if (items.size() == 0) {
            sendCode(ex, -1, "no articles");
            return;
        }
        for (JsonElement item : items) {
            String docid = string(item.getAsJsonObject(), "docid");
            if (docid == null || !data.articles.containsKey(docid)) {
                sendCode(ex, -2, "unknown docid " + docid);
                return;
            }
        }
        Map<String, Long> records = data.records(type, user);
        for (JsonElement item : items) {
            JsonObject article = item.getAsJsonObject();
            long opDate = article.has("opDate") && article.get("opDate").getAsLong() > 0
                    ? article.get("opDate").getAsLong() : System.currentTimeMillis();
            records.put(article.get("docid").getAsString(), opDate);
        }
        sendCode(ex, CODE_OK, "added " + items.size());
    }

    /** delCollect / delShare: {"docid", "userid"}. */
    private void deleteRecord(StubExchange ex, StubData data, int type) throws Exception {
        JsonObject request = readData(ex, StubCrypto.DATA_KEY);
        String user = request == null ? null : string(request, "userid");
        String docid = request == null ? null : string(request, "docid");
        if (user == null || user.isEmpty() || docid == null) {
            sendCode(ex, -1, "userid and docid required");
        } else if (data.records(type, user).remove(docid) == null) {
            sendCode(ex, -4, "not in the list: " + docid);
        } else {
            sendCode(ex, CODE_OK, "deleted");
        }
    }

    /** The form field "data" decrypted as JSON, or null when it is missing or does not decrypt. */
    static JsonObject readData(StubExchange ex, String key) {
        try {
            String text = StubCrypto.decryptData(ex.form().get("data"), key);
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    static String string(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }

    static void sendCode(StubExchange ex, int code, String msg) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        ex.sendJson(200, reply);
    }

    static void sendError(StubExchange ex, int status, String msg) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", -status);
        reply.addProperty("msg", msg);
        ex.sendJson(status, reply);
    }

    private static List<String> ids(JsonArray array) {
        List<String> ids = new ArrayList<String>();
        for (JsonElement e : array) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    private static JsonArray page(StubData data, List<String> ids, int start, int size) {
        JsonArray list = new JsonArray();
        for (int i = start; i < ids.size() && i < start + size; i++) {
            list.add(data.articleJson(ids.get(i)));
        }
        return list;
    }

    private static final class ReportOrder implements Comparator<JsonObject> {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int byDate = b.get("date").getAsString().compareTo(a.get("date").getAsString());
            return byDate != 0 ? byDate : b.get("type").getAsInt() - a.get("type").getAsInt();
        }
    }

    /** Newest: latest publication first. Hottest: most shares and comments first. */
    private static final class ArticleOrder implements Comparator<String> {
        private final StubData data;
        private final boolean hot;

        ArticleOrder(StubData data, boolean hot) {
            this.data = data;
            this.hot = hot;
        }

        @Override
        public int compare(String a, String b) {
            if (hot) {
                int byHeat = heat(b) - heat(a);
                if (byHeat != 0) {
                    return byHeat;
                }
            }
            long ta = data.articles.get(a).get("ptime").getAsLong();
            long tb = data.articles.get(b).get("ptime").getAsLong();
            return tb > ta ? 1 : (tb < ta ? -1 : 0);
        }

        private int heat(String docid) {
            List<JsonObject> comments = data.comments.get(docid);
            return data.shareCount(docid) + (comments == null ? 0 : comments.size());
        }
    }

    private static final class NewestRecordFirst implements Comparator<Map.Entry<String, Long>> {
        @Override
        public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
            return b.getValue().compareTo(a.getValue());
        }
    }
}
