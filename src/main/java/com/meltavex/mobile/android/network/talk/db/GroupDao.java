package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.db.module.Room;

import java.util.List;

public final class GroupDao extends BaseTalkDao {

    /**
     * A page of a room's history, newest first.
     */
    public static List getLastMessageByUid(Room room, int limit, int offset) {
        // Cloned so the shared GET_MESSAGE query gains no conditions. offset counts rows from the
        // newest.
        return GET_MESSAGE.clone().where("msg_source = ?", MessageSource.GROUP).where("room = ?", room)
                .limit(limit).offset(offset).execute();
    }
}
