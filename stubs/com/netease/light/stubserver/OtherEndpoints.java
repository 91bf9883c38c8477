package com.netease.light.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: analytics batches and feedback (m.analytics.126.net), the update
 * notice (m.news.example) and its apk (files.example), pictures (s.img.example, drawn as plain
 * blocks of the size the address asks), and the web pages the app opens: an article page
 * (c.3g.news.example) and the app page (www.app.example).
 */
final class OtherEndpoints implements StubEndpoints {

    private static final Pattern SIZED = Pattern.compile(".*\\.(\\d+)x(\\d+)\\.\\d+\\.webp");
    private static final int MAX_SIDE = 1600;

    @Override
    public boolean handle(StubExchange ex, StubData data) throws Exception {
        String target = ex.host + ex.path;
        if (target.equals("m.analytics.126.net/news/c")) {
            analytics(ex);
        } else if (target.equals("m.analytics.126.net/fb/feedback")) {
            feedback(ex, data);
        } else if (target.equals("m.news.example/special/light/notice.html")) {
            ex.sendJson(200, data.update);
        } else if (target.equals("files.example/3g/client/light_android.apk")) {
            ex.send(200, "application/vnd.android.package-archive", apk(data));
        } else if (ex.host.equals("s.img.example")) {
            ex.send(200, "image/png", picture(ex.path));
        } else if (target.equals("c.3g.news.example/nc/qa/light/article.html")) {
            articlePage(ex, data);
        } else if (target.equals("www.app.example/light")) {
            appPage(ex, data);
        } else {
            return false;
        }
        return true;
    }

    /** A batch is a JSON array of events; anything else answers 400. */
    private void analytics(StubExchange ex) throws Exception {
        JsonElement batch;
        try {
            batch = new JsonParser().parse(ex.bodyText());
        } catch (Exception e) {
            batch = null;
        }
        if (batch == null || !batch.isJsonArray() || batch.getAsJsonArray().size() == 0) {
            ContentEndpoints.sendError(ex, 400, "a JSON array of events expected");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("received", batch.getAsJsonArray().size());
        ex.sendJson(200, reply);
    }

    /** Form id (app key), u, v, o, mid, n, c (content), m: a new id, "err" without id or content. */
    private void feedback(StubExchange ex, StubData data) throws Exception {
        Map<String, String> form = ex.form();
        JsonObject reply = new JsonObject();
        String content = form.get("c");
        if (form.get("id") == null || form.get("id").isEmpty() || content == null || content.trim().isEmpty()) {
            reply.addProperty("fid", "err");
        } else {
            reply.addProperty("fid", data.newId("F"));
        }
        ex.sendJson(200, reply);
    }

    /** The download named by the notice: a zip naming the version it stands for. */
    private static byte[] apk(StubData data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.write(("Manifest-Version: 1.0\nVersion-Code: " + data.update.get("versionCode").getAsInt()
                + "\nCreated-By: stand-in server\n").getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    private static byte[] picture(String path) throws Exception {
        int width = 320;
        int height = 240;
        Matcher m = SIZED.matcher(path);
        if (m.matches()) {
            width = Math.max(1, Math.min(MAX_SIDE, Integer.parseInt(m.group(1))));
            height = Math.max(1, Math.min(MAX_SIDE, Integer.parseInt(m.group(2))));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xFF) / 255f, 0.35f, 0.85f)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The article page: title, source and numbered paragraphs; it hands the article to the app's
     * LIGHTAPI bridge with postArticle, and a tap on a paragraph asks for its comments.
     */
    private void articlePage(StubExchange ex, StubData data) throws Exception {
        JsonObject article = data.articles.get(String.valueOf(ex.param("docid")));
        if (article == null) {
            ex.sendHtml(404, AccountEndpoints.page("文章不存在", "", ""));
            return;
        }
        String padding = ex.param("padding") == null ? "0" : ex.param("padding").replaceAll("[^0-9.]", "");
        String title = article.get("title").getAsString();
        JsonObject post = new JsonObject();
        post.add("boardid", article.get("boardId"));
        post.add("docid", article.get("docid"));
        post.add("source", article.get("sourceInfo"));
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"source\">").append(AccountEndpoints.escape(article.get("source").getAsString())).append("</p>");
        JsonArray paragraphs = article.has("body") ? article.getAsJsonArray("body") : new JsonArray();
        for (int i = 0; i < paragraphs.size(); i++) {
            JsonObject open = new JsonObject();
            open.add("boardid", article.get("boardId"));
            open.add("docid", article.get("docid"));
            open.addProperty("position", String.valueOf(i));
            open.addProperty("title", title);
            open.addProperty("text", paragraphs.get(i).getAsString());
            open.addProperty("url", "http://share.example/nc/qa/light/back.html?docid=" + article.get("docid").getAsString());
            body.append("<p onclick='LIGHTAPI.openComments(").append(quote(open.toString())).append(")'>")
                    .append(AccountEndpoints.escape(paragraphs.get(i).getAsString())).append("</p>");
        }
        body.append("<script>if (window.LIGHTAPI) { LIGHTAPI.postArticle(").append(quote(post.toString()))
                .append("); }\nfunction __light__comments__count(json) {}\nfunction __light__comment__done(pos) {}\n"
                        + "function __light__fetch__image__done(json) {}</script>");
        ex.sendHtml(200, AccountEndpoints.page(AccountEndpoints.escape(title), "", body.toString())
                .replace("<body>", "<body style=\"padding:" + padding + "px\">"));
    }

    private void appPage(StubExchange ex, StubData data) throws Exception {
        ex.sendHtml(200, AccountEndpoints.page("轻阅读", AccountEndpoints.escape(data.update.get("title").getAsString())
                + "：" + AccountEndpoints.escape(data.update.get("content").getAsString()),
                "<a href=\"https://files.example/3g/client/light_android.apk\">下载新版（"
                        + data.update.get("versionCode").getAsInt() + "）</a>"));
    }

    /** A JSON text as a JavaScript string literal inside a single-quoted HTML attribute or script. */
    private static String quote(String json) {
        return "\"" + json.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\u0027").replace("</", "<\\/") + "\"";
    }
}
