/*
 * Enum singleton with two static helpers for a session's stored message state. createAck builds an
 * Ack for a group or single session and, while reading its maximum message id, zeroes and saves
 * the session's unread count. removeHistory deletes one message and, if it held the session's
 * maxMsgId, rolls that id back, rewrites the session's higher keys and reloads all sessions.
 */
package com.meltavex.mobile.android.network.talk.actions;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.network.talk.xmpp.node.Ack;

/**
 * Helper for Message
 */
public enum MessageUtils {
    INSTANCE;

    /**
     * Create ack by {@link MessageSource} and session id
     */
    public static Ack createAck(MessageSource source, String to, boolean hasnext) {
        Ack ack = new Ack();
        // from starts as the current uid; each case below appends its domain suffix to both from
        // and to.
        ack.from = String.valueOf(TalkManager.INSTANCE.getUid());
        ack.to = to;
        ack.type = "rr";

        long maxMsgId = 0;
        switch (source) {
            case GROUP:
                ack.chatType = "muc";
                ack.from += "@muc.talk.example";
                ack.to += "@muc.talk.example";
                // Loading the Room also zeroes and saves its unreadCount, so a createAck call also
                // clears the stored unread count; the Contact case does the same.
                Room room = Model.load(Room.class, "room_id=?", to);
                room.unreadCount = 0;
                room.save();
                // msgkey is the larger of the confirmed and pending ids, e.g. maxMsgId 100 and
                // pendingMaxMsgId 105 give "105".
                maxMsgId = Math.max(room.maxMsgId,  room.pendingMaxMsgId);
                break;
            case SINGLE:
            default:
                ack.chatType = "chat";
                ack.from += "@talk.m.example";
                ack.to += "@talk.m.example";
                Contact contact = Model.load(Contact.class, "userid=?", to);
                contact.unreadCount = 0;
                contact.save();
                maxMsgId = Math.max(contact.maxMsgId,  contact.pendingMaxMsgId);
                break;
        }
        ack.msgkey = String.valueOf(maxMsgId);
        ack.extFlag = hasnext ? "1" : "0";
        return ack;
    }

    public static void removeHistory(MessageHistory history) {
        // Deleting first keeps the removed row out of the MAX query below.
        history.delete();

        // Highest key left in the session among received messages and successfully sent ones; sent
        // messages in other statuses do not count.
        long maxMsgKey = BaseTalkDao.queryLong("select MAX(msg_key) from " + 
                                               "history" + 
                                               " where to_id = ? and " +
                                               "(" + 
                                                    "direction = ? or " + 
                                                    "(direction = ? and status = ?)" + 
                                               ")", 
                                               new String[] {
                                                       history.sessionId, 
                                                       MessageDirection.RECV_FROM_SERVER.name(), 
                                                       MessageDirection.SEND_TO_SERVER.name(), 
                                                       MessageStatus.SEND_SUCCESS.name()
                                               });

        switch (history.source) {
            case SINGLE:
                Contact contact = Model.load(Contact.class, "userid = ?", history.sessionId);
                // Only deleting the row at maxMsgId changes state: maxMsgId becomes the row's
                // lastMsgKey and session rows keyed at or above it take the queried maximum.
                // Example: keys 10 and 12 plus an unsent row at 15, maxMsgId 12; deleting 12 gives
                // MAX 10, so the unsent row becomes 10.
                if (contact != null && history.msgKey == contact.maxMsgId) {
                    contact.maxMsgId = history.lastMsgKey;
                    contact.save();
                    new Update(MessageHistory.class)
                    .set("msg_key = ?", maxMsgKey)
                    .where("msg_key >= ? and to_id = ?", 
                            history.msgKey, 
                            history.sessionId).execute();
                }
                break;
            case GROUP:
                Room room = Model.load(Room.class, "room_id = ?", history.sessionId);
                // Same rollback for the Room whose room_id is the session id.
                if (room != null && history.msgKey == room.maxMsgId) {
                    room.maxMsgId = history.lastMsgKey;
                    room.save();
                    new Update(MessageHistory.class)
                    .set("msg_key = ?", maxMsgKey)
                    .where("msg_key >= ? and to_id = ?", 
                            history.msgKey, 
                            history.sessionId).execute();
                }
                break;
            default:
                // Other sources return before Session.reloadAll.
                return;
        }

        Session.reloadAll();
    }
}
