/*
 * Describes the source of an article: a name, an icon, wechat and weibo ids, a website address, a
 * digest and a long creation time. It is carried inside PostArticleData and does nothing beyond
 * plain field access.
 */
package com.netease.light.io.model;

public class SourceInfo {

    public long getCreatetime() {
        return createtime;
    }

    public String getDigest() {
        return digest;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getWechatId() {
        return wechatId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setCreatetime(final long createtime) {
        this.createtime = createtime;
    }

    public void setDigest(final String digest) {
        this.digest = digest;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setWebsiteUrl(final String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public void setWechatId(final String wechatId) {
        this.wechatId = wechatId;
    }

    public void setWeiboId(final String weiboId) {
        this.weiboId = weiboId;
    }

    /**
     * None of these fields has a SerializedName annotation, so any name-based mapping such as
     * Gson's uses these exact field names as keys; createtime is 0 until set.
     */
    private String name;
    private String icon;
    private String wechatId;
    private String weiboId;
    private String websiteUrl;
    private String digest;
    private long createtime;
}
