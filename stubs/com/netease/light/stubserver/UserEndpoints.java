package com.netease.light.stubserver;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in server: user profiles on l.example (read, created on a first sign-in,
 * updated) and image upload on m.example (stored; its address, and that of a 140-pixel copy,
 * given back and served).
 */
final class UserEndpoints implements StubEndpoints {

    private static final Pattern UPLOADED = Pattern.compile("/api/comments/img/(U\\d+)(_140)?\\.(png|jpg)");
    private static final int MAX_NICK_LENGTH = 16;

    @Override
    public boolean handle(StubExchange ex, StubData data) throws Exception {
        Matcher m;
        if (ex.path.equals("/light/getUserinfo.html")) {
            userInfo(ex, data);
        } else if (ex.path.equals("/light/updateUserinfo.html")) {
            updateUserInfo(ex, data);
        } else if (ex.path.equals("/api/comments/uploadImg")) {
            upload(ex, data);
        } else if ((m = UPLOADED.matcher(ex.path)).matches()) {
            byte[] image = data.uploads.get(m.group(1) + (m.group(2) == null ? "" : m.group(2)));
            if (image == null) {
                ContentEndpoints.sendError(ex, 404, "no such image");
            } else {
                ex.send(200, m.group(3).equals("png") ? "image/png" : "image/jpeg", image);
            }
        } else {
            return false;
        }
        return true;
    }

    /** data = the account name under PasswordEncryptor's key; a name seen first gets an empty profile. */
    private void userInfo(StubExchange ex, StubData data) throws Exception {
        String name;
        try {
            name = StubCrypto.decryptData(ex.form().get("data"), StubCrypto.DATA_KEY).trim();
        } catch (Exception e) {
            name = "";
        }
        if (name.isEmpty()) {
            ContentEndpoints.sendError(ex, 400, "account name required");
            return;
        }
        JsonObject profile = data.profiles.get(name);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("imgUrl", "");
            profile.addProperty("nickName", "");
            profile.addProperty("loginType", 0);
            data.profiles.put(name, profile);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("accountName", name);
        reply.add("imgUrl", profile.get("imgUrl"));
        reply.add("nickName", profile.get("nickName"));
        reply.add("loginType", profile.get("loginType"));
        ex.sendJson(200, reply);
    }

    /**
     * data = {"headImg"?, "nickName"?, "userid"}. Codes: -3 unknown user, -5 nickname taken by
     * another user, -6 nickname too long, -7 nickname empty or with control characters,
     * -1 nothing to change or unreadable data.
     */
    private void updateUserInfo(StubExchange ex, StubData data) throws Exception {
        JsonObject request = ContentEndpoints.readData(ex, StubCrypto.DATA_KEY);
        String user = request == null ? null : ContentEndpoints.string(request, "userid");
        String nick = request == null ? null : ContentEndpoints.string(request, "nickName");
        String head = request == null ? null : ContentEndpoints.string(request, "headImg");
        JsonObject profile = user == null ? null : data.profiles.get(user);
        if (request == null || (nick == null && head == null)) {
            ContentEndpoints.sendCode(ex, -1, "nothing to update");
        } else if (profile == null) {
            ContentEndpoints.sendCode(ex, -3, "unknown user");
        } else if (nick != null && (nick.trim().isEmpty() || !nick.equals(nick.replaceAll("\\p{Cntrl}", "")))) {
            ContentEndpoints.sendCode(ex, -7, "invalid nickname");
        } else if (nick != null && nick.codePointCount(0, nick.length()) > MAX_NICK_LENGTH) {
            ContentEndpoints.sendCode(ex, -6, "nickname too long");
        } else if (nick != null && nickTaken(data, user, nick)) {
            ContentEndpoints.sendCode(ex, -5, "nickname taken");
        } else {
            if (nick != null) {
                profile.addProperty("nickName", nick);
            }
            if (head != null) {
                profile.addProperty("imgUrl", head);
            }
            ContentEndpoints.sendCode(ex, ContentEndpoints.CODE_OK, "updated");
        }
    }

    private static boolean nickTaken(StubData data, String user, String nick) {
        for (String other : data.profiles.keySet()) {
            if (!other.equals(user) && nick.equals(data.profiles.get(other).get("nickName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Multipart part "img": stored when it is a readable image; replies state "0" with its address. */
    private void upload(StubExchange ex, StubData data) throws Exception {
        StubExchange.Part part = ex.multipartFile("img");
        BufferedImage image = part == null ? null : ImageIO.read(new ByteArrayInputStream(part.bytes));
        JsonObject reply = new JsonObject();
        if (image == null) {
            reply.addProperty("state", "1");
            reply.addProperty("msg", part == null ? "no img part" : "not an image");
        } else {
            String format = part.fileName.toLowerCase(Locale.ROOT).endsWith(".png") ? "png" : "jpg";
            String id = data.newId("U");
            data.uploads.put(id, part.bytes);
            data.uploads.put(id + "_140", scaled(image, 140, format));
            String base = "http://m.example/api/comments/img/" + id;
            reply.addProperty("state", "0");
            reply.addProperty("img", base + "." + format);
            reply.addProperty("img140", base + "_140." + format);
        }
        ex.sendText(200, reply.toString());
    }

    private static byte[] scaled(BufferedImage image, int width, String format) throws Exception {
        int height = Math.max(1, image.getHeight() * width / Math.max(1, image.getWidth()));
        BufferedImage copy = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = copy.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(copy, format.equals("png") ? "png" : "jpeg", out);
        return out.toByteArray();
    }
}
