/*
 * Wraps a MessageHistory database row for the talk layer, passes the IObtainHistory accessors
 * through to it, and saves status changes through the row's save(). Two instances are equal when
 * their rows share the same localId. A class-wide map of pending messages is shared by all
 * instances and emptied by clearPendingMessages.
 */
package com.meltavex.sdk.talk.models;

import com.meltavex.sdk.talk.actions.IObtainHistory;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.module.MessageHistory;

import java.io.Serializable;
import java.util.HashMap;

/**
 * DB表对象的包装
 */
public class MessageModel implements IObtainHistory, Serializable {

    /**
     * Static, so every MessageModel and every caller in the package sees the same map.
     */
    static final HashMap pendingMessages = new HashMap();
    private MessageHistory messageHistory;
    private MessageModel$StatusListener statusListener = null;

    public MessageModel(MessageHistory history) {
        messageHistory = history;
    }

    public static void clearPendingMessages() {
        pendingMessages.clear();
    }

    public final String getLocalId() {
        return messageHistory.localId;
    }

    /**
     * 更新消息状态
     */
    public final void updateStatus(MessageStatus status) {
        // The status is set on the row first so that save() writes the new value.
        messageHistory.status = status;
        messageHistory.save();
    }

    @Override
    public String getMsgkey() {
        return messageHistory.getMsgkey();
    }

    @Override
    public String getSessionId() {
        return messageHistory.getSessionId();
    }

    @Override
    public MessageSource getSource() {
        return messageHistory.getSource();
    }

    @Override
    public boolean isValid() {
        return messageHistory.isValid();
    }

    @Override
    public boolean equals(Object another) {
        // Equality rests only on localId, so two wrappers around different row objects with the
        // same localId are equal.
        return (another instanceof MessageModel)
                && messageHistory.localId.equals(((MessageModel) another).messageHistory.localId);

    }

}
