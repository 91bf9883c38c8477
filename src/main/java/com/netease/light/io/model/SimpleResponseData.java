package com.netease.light.io.model;

/**
 * The servers' plain reply to a post, read by Gson: a code, 1 on success (as the comment server
 * answers) and negative for each known failure, and a message.
 */
public class SimpleResponseData {

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private int code;
    private String msg;
}
