/*
 * Builds the parameter object for a user-info update. getParam fills the user id from
 * AccountHelper, using the BaseApplication instance, and then sets the nick name and head image.
 * The two shortcut factories call getParam with the other value null, so each builds an object
 * that carries only one of the two fields.
 */
package com.netease.light.io.model;

import com.netease.light.app.BaseApplication;
import com.netease.light.helper.AccountHelper;

public class UpdateUserinfoParam {

    public static UpdateUserinfoParam getParam(final String nickName, final String headImg) {
        final UpdateUserinfoParam param = new UpdateUserinfoParam();
        // The account name is looked up again on every call, not cached, so it reflects the
        // account at the time of the call.
        param.setUserid(AccountHelper.getAccountName(BaseApplication.getInstance()));
        param.setNickName(nickName);
        param.setHeadImg(headImg);
        return param;
    }

    public static UpdateUserinfoParam getParamByHeadImg(final String headImg) {
        return getParam(null, headImg);
    }

    public static UpdateUserinfoParam getParamByNickName(final String nickName) {
        return getParam(nickName, null);
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserid() {
        return userid;
    }

    public void setHeadImg(final String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(final String nickName) {
        this.nickName = nickName;
    }

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    private String headImg;
    private String nickName;
    private String userid;
}
