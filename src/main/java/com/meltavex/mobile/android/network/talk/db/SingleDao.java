/*
 * Static helpers over single-chat rows (msg_source equal to MessageSource.SINGLE). They delete or
 * hide the history shared with one peer, reset that peer's Contact counters, total unread counts
 * and page through history. Every history query starts from getSingleChatFrom, which narrows a
 * clone of the inherited GET_MESSAGE query. Callers then add their own to_id filter, plus a limit
 * and offset where wanted.
 */
package com.meltavex.mobile.android.network.talk.db;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.From;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

import java.util.List;

public final class SingleDao extends BaseTalkDao {

    /**
     * History rows are deleted outright here, unlike removeItemFromSession, which only flags them;
     * the contact's max_msgid and pending_msg_id are zeroed, while unread_count and the Session
     * row are left as they were.
     */
    public static void deleteSomeoneMessage(String userid) {
        new Delete().from(MessageHistory.class).where("msg_source=? and to_id=?",
                MessageSource.SINGLE,
                userid).execute();
        new Update(Contact.class).set("max_msgid = ?, pending_msg_id = ?",
                0,
                0).where("userid = ?", userid).execute();
    }

    public static int getAllSingleUnreadCount() {
        // Sums unread_count over every contact row, whatever its type, and the long result is
        // narrowed to int.
        return (int) queryLong("select SUM(unread_count) from contact", null);
    }

    public static List getLastMessageByUid(long fuid, int limit) {
        return getLastMessageByUid(fuid, limit, 0);
    }

    /**
     * Both Contacts are loaded once, before the query, so every returned row can point at the same
     * two objects; either one may be null when no contact row matches.
     */
    public static List getLastMessageByUid(long fuid, int limit, int offset) {
        Contact friend = Model.load(Contact.class,
                "userid = ?",
                fuid);
        Contact me = Model.load(Contact.class, "userid = ?", TalkManager
                .INSTANCE.getUserId());
        List<MessageHistory> historys;
        // With offset 0 the offset clause is left out; limit 20 with offset 40 returns the 41st to
        // 60th rows, in the order GET_MESSAGE defines.
        if (offset == 0) {
            historys = getSingleChatFrom().where("to_id = ?", fuid).limit(limit)
                    .execute(false);
        } else {
            historys = getSingleChatFrom().where("to_id = ?", fuid).limit(limit)
                    .offset(offset).execute(false);
        }
        // The switch has no default, so rows with any other direction keep whatever speaker they
        // already had.
        for (MessageHistory history : historys) {
            switch (history.direction) {
                case SEND_TO_SERVER:
                    history.speaker = me;
                    break;
                case RECV_FROM_SERVER:
                    history.speaker = friend;
                    break;
            }
        }
        return historys;
    }

    /**
     * @param fromId
     *            接收一方id
     */
    public static List getMessage(String fromId) {
        // Unlike getLastMessageByUid, no limit is applied, so every matching single-chat row comes
        // back.
        return getSingleChatFrom().where("to_id = ?", fromId).execute();
    }

    private static final From getSingleChatFrom() {
        // The msg_source filter is added to the clone rather than to GET_MESSAGE, so each call
        // starts from the same base query.
        return GET_MESSAGE.clone().where("msg_source = ?",
                MessageSource.SINGLE);

    }

    /**
     * Runs in three steps: history is kept but flagged removed, the contact's unread_count is
     * zeroed, and the single-chat Session row with this sid is deleted.
     */
    public static void removeItemFromSession(String userid) {
        new Update(MessageHistory.class).set("removed = ?", true).where(
                "msg_source = ? and to_id = ?",
                MessageSource.SINGLE,
                userid).execute();
        new Update(Contact.class).set("unread_count = ?", 0).where("userid = ?", userid).execute();
        new Delete().from(Session.class).where("sid = ? and source = ?", userid, MessageSource.SINGLE).execute();
    }
}
