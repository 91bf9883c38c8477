// Stand-in for the Weibo SDK's error type (not served); callers share/dispatch/WeiboAuthCallback and
// WeiboSsoCallback.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
