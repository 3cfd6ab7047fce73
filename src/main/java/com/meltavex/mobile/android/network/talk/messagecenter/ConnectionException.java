/*
 * Checked exception for connection failures; the error code passed in is not kept.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

/**
 * 连接建立失败，或者连接中断
 */
public class ConnectionException extends Exception {

    public ConnectionException(int error) {
    }

    public ConnectionException() {
    }
}
