// Stand-in for the Weibo SDK's exception; its message is Weibo's JSON error where the server answered one.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
