/*
 * Describes an update record with a title, content text, a string type, an int version code and an
 * int sysApi value that Gson reads from the sys_api key.
 */
package com.netease.light.io.model;

import com.google.gson.annotations.SerializedName;

public class Update {

    public String getContent() {
        return content;
    }

    public int getSysApi() {
        return sysApi;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setSysApi(final int sysApi) {
        this.sysApi = sysApi;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Only sysApi is renamed; versionCode, title, content and type map by their own field names.
     */
    @SerializedName("sys_api")
    private int sysApi;
    private int versionCode;
    private String title;
    private String content;
    private String type;
}
