package com.meltavex.sdk.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.actions.action.message.IGetLocalMsgInfo;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Sending a chat message: the callbacks its sender gets, and the local message keys of the
 * one-to-one chats.
 */
public abstract class BaseSendAction2 {

    /**
     * One-to-one chats: the newest key is the highest one in the stored history.
     */
    public static final IGetLocalMsgInfo localMsgInfo = new IGetLocalMsgInfo() {
        public long getMaxMsgId(long id) {
            return BaseTalkDao.queryLong("select MAX(msg_key) from history where to_id = ? and msg_source = ?",
                    new String[] { String.valueOf(id), MessageSource.SINGLE.name() });
        }

        /**
         * No fetch target is kept: the history itself holds the keys.
         */
        public long getPendingMsgId(long id) {
            return -1L;
        }

        // Nothing to keep: the history is where the keys are stored.
        public void setMaxMsgId(long id, long maxMsgId) {
        }

        // The last key of a one-to-one chat is the highest key stored in its history.
        public long getLastMsgKey(long id) {
            return getMaxMsgId(id);
        }
    };

    /**
     * The key of an outgoing message until the server's answer gives its own: one past the
     * newest key of its chat, so it sorts after what is there.
     */
    public static final MsgKeyGenerator msgKeyGenerator = new MsgKeyGenerator();

    /**
     * Keys handed out are kept per chat, in memory only.
     */
    public static final class MsgKeyGenerator {
        private final Map<Long, Long> lastKeys = new HashMap<Long, Long>();

        /**
         * Synchronized so two sends in the same chat never get the same key.
         */
        public synchronized long nextMsgKey(long sessionId) {
            Long last = lastKeys.get(sessionId);
            // With 5 handed out last and 7 the newest stored, the key is 8; if the history still
            // says 7, the next call gives 9, not 8 again.
            long key = Math.max(last == null ? 0L : last, localMsgInfo.getMaxMsgId(sessionId)) + 1;
            lastKeys.put(sessionId, key);
            return key;
        }
    }

    public abstract void onSendComplete();

    public abstract void onMsgKeyUpdated();

    public abstract void onHistorySaved();
}
