package com.meltavex.mobile.android.network.talk.actions.action.message;

/**
 * The message keys stored locally for one room or contact: the newest key received, the key a
 * fetch is to reach, and the last key known for new outgoing messages.
 */
public interface IGetLocalMsgInfo {
    long getMaxMsgId(long sessionId);

    /**
     * The implementations here give -1 when no row exists, unlike getMaxMsgId's 0.
     */
    long getPendingMsgId(long sessionId);

    void setMaxMsgId(long sessionId, long maxMsgId);

    long getLastMsgKey(long sessionId);
}
