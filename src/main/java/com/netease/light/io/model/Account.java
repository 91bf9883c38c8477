/*
 * Holds an account's name, head image address, nick name and an int login type as a mutable bean;
 * each accessor reads or writes one field directly with no validation.
 */
package com.netease.light.io.model;

public class Account {

    public String getAccountName() {
        return accountName;
    }

    /**
     * The head image is kept in the imgUrl field, so getHead and setHead both work on imgUrl.
     */
    public String getHead() {
        return imgUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNick() {
        return nickName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setHead(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNick(String nickName) {
        this.nickName = nickName;
    }

    private String accountName;
    private String imgUrl;
    private String nickName;
    private int loginType;
}
