/*
 * Routes each request by its path to a handler and returns false for any other path, all handlers
 * sharing the maps in StubData. Calls must come in order: init stores a device key and product
 * under a new id, and later calls find that key through the "id" parameter. Login then maps a new
 * token to its account in sessions. Check-token, logout and tickets accept a request only when its
 * decrypted token is in sessions and the username stored with it matches. Logout removes the
 * token, and exchange removes its ticket before checking anything else, so a ticket is used up
 * even when the exchange fails.
 */
package com.netease.light.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Part of the stand-in server: the sign-in service on account.example, in the reply format
 * NELoginAPIImpl parses (line 0 the code, line 1 the message, line 3 the data; tickets and ticket
 * exchange as {result, msg}). Init issues a device id and a key (hex); account, password and token
 * then travel as hex AES under that key. Accounts and passwords come from the data file and the
 * register page; a name without "@" is taken at mail.example, whose users are named without it.
 * Also the register and password pages that the app opens in a WebView.
 */
final class AccountEndpoints implements StubEndpoints {

    private static final String DEFAULT_DOMAIN = "@mail.example";

    @Override
    public boolean handle(StubExchange ex, StubData data) throws Exception {
        if (ex.path.equals("/services/initMobApp")) {
            init(ex, data);
        } else if (ex.path.equals("/services/safeUserLoginForMob")) {
            login(ex, data);
        } else if (ex.path.equals("/services/checkToken")) {
            String account = sessionAccount(ex, data);
            ex.sendText(200, account == null ? "420\n登录已失效" : "201\n有效");
        } else if (ex.path.equals("/services/logout")) {
            logout(ex, data);
        } else if (ex.path.equals("/services/getTickets")) {
            tickets(ex, data);
        } else if (ex.path.equals("/services/exchangeToken")) {
            exchange(ex, data);
        } else if (ex.path.equals("/reg/reg_mob2.jsp")) {
            register(ex, data);
        } else if (ex.path.equals("/reg/reg_mob2_retake_pw.jsp")) {
            retakePassword(ex, data);
        } else {
            return false;
        }
        return true;
    }

    private void init(StubExchange ex, StubData data) throws Exception {
        String product = ex.param("product");
        if (product == null || product.isEmpty()) {
            ex.sendText(200, "400\n缺少产品号");
            return;
        }
        String id = data.newId("D");
        String key = StubCrypto.randomHex(16);
        data.deviceKeys.put(id, key);
        data.deviceProducts.put(id, product);
        ex.sendText(200, "201\n成功\n" + product + "\nid=" + id + "&key=" + key);
    }

    private void login(StubExchange ex, StubData data) throws Exception {
        String key = data.deviceKeys.get(String.valueOf(ex.param("id")));
        if (key == null) {
            ex.sendText(200, "411\n设备未初始化");
            return;
        }
        Map<String, String> params = decryptParams(ex, key);
        JsonObject device = parseObject(ex.bodyText());
        if (params == null || device == null || !"safeUserLoginForMob".equals(ContentEndpoints.string(device, "method"))) {
            ex.sendText(200, "412\n参数错误");
            return;
        }
        String account = accountName(params.get("username"));
        JsonObject entry = data.accounts.get(account);
        if (entry == null) {
            ex.sendText(200, "420\n用户名不存在");
        } else if (!entry.get("password").getAsString().equals(params.get("password"))) {
            ex.sendText(200, "460\n密码错误");
        } else {
            String token = StubCrypto.randomHex(16);
            data.sessions.put(token, account);
            String plain = "username=" + userName(account) + "&token=" + token;
            ex.sendText(200, "201\n成功\n" + account + "\nresult=" + StubCrypto.encryptHex(plain, key));
        }
    }

    private void logout(StubExchange ex, StubData data) throws Exception {
        String account = sessionAccount(ex, data);
        if (account == null) {
            ex.sendText(200, "420\n登录已失效");
        } else {
            data.sessions.remove(decryptParams(ex, data.deviceKeys.get(ex.param("id"))).get("token"));
            ex.sendText(200, "200\n已退出");
        }
    }

    /** One ticket for the device's product, for the signed-in account. */
    private void tickets(StubExchange ex, StubData data) throws Exception {
        String account = sessionAccount(ex, data);
        JsonObject reply = new JsonObject();
        if (account == null || ex.param("device") == null) {
            reply.addProperty("result", 420);
            reply.addProperty("msg", "登录已失效");
        } else {
            String id = ex.param("id");
            String ticket = StubCrypto.randomHex(12);
            data.tickets.put(ticket, account);
            JsonObject entry = new JsonObject();
            entry.addProperty("product", data.deviceProducts.get(id));
            entry.addProperty("productName", data.deviceProducts.get(id));
            entry.addProperty("ticket", ticket);
            entry.addProperty("username", userName(account));
            JsonArray list = new JsonArray();
            list.add(entry);
            reply.addProperty("result", 201);
            reply.addProperty("msg", StubCrypto.encryptHex(list.toString(), data.deviceKeys.get(id)));
        }
        ex.sendJson(200, reply);
    }

    /** A ticket is good once: it becomes a new token for its account. */
    private void exchange(StubExchange ex, StubData data) throws Exception {
        String key = data.deviceKeys.get(String.valueOf(ex.param("id")));
        String account = data.tickets.remove(String.valueOf(ex.param("ticket")));
        JsonObject reply = new JsonObject();
        if (key == null || account == null || parseObject(ex.bodyText()) == null) {
            reply.addProperty("result", 430);
            reply.addProperty("msg", "票据无效");
        } else {
            String token = StubCrypto.randomHex(16);
            data.sessions.put(token, account);
            JsonObject session = new JsonObject();
            session.addProperty("username", userName(account));
            session.addProperty("token", token);
            reply.addProperty("result", 201);
            reply.addProperty("msg", StubCrypto.encryptHex(session.toString(), key));
        }
        ex.sendJson(200, reply);
    }

    /** The register page: a form; posted, it creates the account (mail.example when no domain). */
    private void register(StubExchange ex, StubData data) throws Exception {
        String message = "";
        if (ex.method.equals("POST")) {
            Map<String, String> form = ex.form();
            String account = accountName(form.get("username"));
            String password = form.get("password");
            if (account.equals(DEFAULT_DOMAIN) || password == null || password.length() < 6) {
                message = "请填写用户名和至少 6 位的密码";
            } else if (data.accounts.containsKey(account)) {
                message = "用户名已被注册";
            } else {
                JsonObject entry = new JsonObject();
                entry.addProperty("account", account);
                entry.addProperty("password", password);
                data.accounts.put(account, entry);
                message = "注册成功：" + escape(account);
            }
        }
        ex.sendHtml(200, page("注册", message, "<form method=\"post\">用户名 <input name=\"username\"><br>"
                + "密码 <input name=\"password\" type=\"password\"><br><button>注册</button></form>"));
    }

    /** The password page: posted, it says whether the account is known. */
    private void retakePassword(StubExchange ex, StubData data) throws Exception {
        String message = "";
        if (ex.method.equals("POST")) {
            String account = accountName(ex.form().get("username"));
            if (data.accounts.containsKey(account)) {
                message = "已收到 " + escape(account) + " 的找回密码申请";
            } else {
                message = "用户名不存在";
            }
        }
        ex.sendHtml(200, page("找回密码", message, "<form method=\"post\">用户名 <input name=\"username\"><br>"
                + "<button>找回密码</button></form>"));
    }

    /** The account of the session in "params" (username and token), or null. */
    private static String sessionAccount(StubExchange ex, StubData data) {
        String key = data.deviceKeys.get(String.valueOf(ex.param("id")));
        Map<String, String> params = key == null ? null : decryptParams(ex, key);
        String account = params == null ? null : data.sessions.get(String.valueOf(params.get("token")));
        return account != null && userName(account).equals(params.get("username")) ? account : null;
    }

    private static Map<String, String> decryptParams(StubExchange ex, String key) {
        try {
            return StubExchange.parsePairs(StubCrypto.decryptHex(ex.param("params"), key));
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject parseObject(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    static String accountName(String input) {
        String name = input == null ? "" : input.trim();
        return name.contains("@") ? name : name + DEFAULT_DOMAIN;
    }

    static String userName(String account) {
        return account.endsWith(DEFAULT_DOMAIN) ? account.substring(0, account.length() - DEFAULT_DOMAIN.length()) : account;
    }

    static String page(String title, String message, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + message + "</p>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
