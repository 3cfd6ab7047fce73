package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.db.module.bibi.BiBiMessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;

public final class BiBiTalkDAO extends BaseTalkDao {

    /**
     * The newest message of a BiBi session, or null.
     */
    public static BiBiMessageHistory getLastMessage(String sid) {
        // Among rows with equal time_stamp, any one may come back.
        return new Select().from(BiBiMessageHistory.class).where("sid = ?", sid)
                .orderBy("time_stamp DESC").executeSingle();
    }

    /**
     * The highest message key stored for a BiBi session.
     */
    public static long getLocalMaxMsgId(String sid) {
        // 0 when the session has no stored message.
        return queryLong("select MAX(msg_key) from chat_message where sid = ?", new String[] { sid });
    }
}
