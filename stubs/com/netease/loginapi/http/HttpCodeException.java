package com.netease.loginapi.http;

/**
 * Stand-in for the login SDK's HTTP status error (a sign-in service): thrown by HttpEngine when
 * the server answers with a status other than 200.
 */
public class HttpCodeException extends Exception {

    private final int statusCode;

    public HttpCodeException(int statusCode) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
