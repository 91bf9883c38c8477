package com.netease.light.stubserver;

import com.google.gson.JsonObject;

/**
 * Part of the stand-in server: the social sign-in APIs the app's own code calls. On
 * api.weixin.qq.com a sign-in code (good once) becomes an access token for an openid computed from
 * the app id and the code, and the token gives that user's info; on api.weibo.com users/show gives
 * the info of the uid asked for. Missing or bad parameters answer 400, an unknown token 401.
 */
final class SocialEndpoints implements StubEndpoints {

    @Override
    public boolean handle(StubExchange ex, StubData data) throws Exception {
        if (ex.host.equals("api.weixin.qq.com") && ex.path.equals("/sns/oauth2/access_token")) {
            wechatToken(ex, data);
        } else if (ex.host.equals("api.weixin.qq.com") && ex.path.equals("/sns/userinfo")) {
            wechatUser(ex, data);
        } else if (ex.host.equals("api.weibo.com") && ex.path.equals("/2/users/show.json")) {
            weiboUser(ex);
        } else {
            return false;
        }
        return true;
    }

    private void wechatToken(StubExchange ex, StubData data) throws Exception {
        String appId = ex.param("appid");
        String code = ex.param("code");
        if (empty(appId) || empty(ex.param("secret")) || empty(code)
                || !"authorization_code".equals(ex.param("grant_type"))) {
            wechatError(ex, 400, 40029, "invalid code");
        } else if (data.wechatCodes.contains(code)) {
            wechatError(ex, 400, 40163, "code been used");
        } else {
            data.wechatCodes.add(code);
            // Each new code gives a new openid here, so one user signing in twice gets two, unlike
            // WeChat, where a user's openid stays fixed per app.
            String openId = "o" + StubCrypto.sha1Hex(appId + ":" + code).substring(0, 27).toLowerCase();
            String token = StubCrypto.randomHex(16);
            data.wechatTokens.put(token, openId);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", token);
            reply.addProperty("expires_in", 7200);
            reply.addProperty("refresh_token", StubCrypto.randomHex(16));
            reply.addProperty("openid", openId);
            ex.sendJson(200, reply);
        }
    }

    private void wechatUser(StubExchange ex, StubData data) throws Exception {
        String openId = data.wechatTokens.get(String.valueOf(ex.param("access_token")));
        if (openId == null || !openId.equals(ex.param("openid"))) {
            wechatError(ex, 401, 40001, "invalid credential, access_token is invalid");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("nickname", "微信用户" + openId.substring(openId.length() - 4));
        reply.addProperty("headimgurl", "http://s.img.example/avatar/wx/" + openId + ".png");
        ex.sendJson(200, reply);
    }

    private void weiboUser(StubExchange ex) throws Exception {
        String uid = ex.param("uid");
        // Any non-empty access_token passes, unlike Weibo, which checks the token.
        if (empty(ex.param("access_token")) || empty(uid)) {
            JsonObject reply = new JsonObject();
            reply.addProperty("error", "miss required parameter (access_token, uid)");
            reply.addProperty("error_code", 10016);
            ex.sendJson(400, reply);
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", uid);
        reply.addProperty("name", "微博用户" + uid);
        reply.addProperty("domain", "u" + uid);
        reply.addProperty("profile_image_url", "http://s.img.example/avatar/weibo/" + uid + ".png");
        ex.sendJson(200, reply);
    }

    /**
     * WeChat answers these errors with HTTP 200 and the errcode body; this stub sends 400 or 401.
     */
    private static void wechatError(StubExchange ex, int status, int code, String msg) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("errcode", code);
        reply.addProperty("errmsg", msg);
        ex.sendJson(status, reply);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
