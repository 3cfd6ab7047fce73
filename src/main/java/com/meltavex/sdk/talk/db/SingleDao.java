package com.meltavex.sdk.talk.db;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.sdk.talk.db.module.MessageHistory;

import java.util.List;

/**
 * The stored one-to-one chats.
 */
public final class SingleDao {

    private SingleDao() {
    }

    /**
     * A page of the history with the user fuid, newest first.
     */
    public static List<MessageHistory> getLastMessageByUid(long fuid, int limit, int offset) {
        // Ordered by time stamp, not key; offset counts rows, so limit 20 and offset 20 give the
        // second page.
        return new Select().from(MessageHistory.class).where("msg_source = ? and to_id = ?", MessageSource.SINGLE, fuid)
                .orderBy("time_stamp DESC").limit(limit).offset(offset).execute();
    }
}
