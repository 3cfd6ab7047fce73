/*
 * Mutable record of a chat session the UI has opened: its id, source and how many times it was
 * opened, defaulting to an empty id and SINGLE.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.db.MessageSource;

/**
 * 打开的会话
 */
public class OpenedSession {
    public String id = "";
    public MessageSource source = MessageSource.SINGLE;
    /**
     * Zero makes SessionRecevier$1 run its message fetch check on the next open.
     */
    public int openCount = 0;
    private volatile boolean isDownloading = false;

    public OpenedSession() {
    }

    public OpenedSession(String id, MessageSource type) {
        this.id = id;
        this.source = type;
    }

    @Override
    public String toString() {
        return "OpenedSession{" +
                "id='" + id + '\'' +
                ", source=" + source +
                ", openCount=" + openCount +
                ", isDownloading=" + isDownloading +
                '}';
    }
}
