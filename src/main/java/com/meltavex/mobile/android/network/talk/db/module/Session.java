package com.meltavex.mobile.android.network.talk.db.module;

import android.content.Intent;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;

import java.util.List;

/**
 * One row of the chat session list: a contact or a room with its last message, or the group
 * system messages (sid GROUP_SYS_MSG).
 */
@Table("session")
public final class Session extends Model {
    /**
     * Rows with this sid are skipped by reloadAll and found by sid alone, whatever their source.
     */
    static final String GROUP_SYS_MSG = "group_sys_msg";

    @Column(value = "sid", notNull = true)
    public String sid;
    @Column(value = "source", notNull = true)
    public MessageSource source;
    @Column("name")
    public String name;
    @Column("head_url")
    public String headUrl;
    @Column("unread_count")
    public Integer unreadCount = 0;
    @Column("last_msg_type")
    public MessageType lastMsgType;
    @Column("last_msg_direction")
    public MessageDirection lastMsgDirection;
    @Column("last_msg_status")
    public MessageStatus lastMsgStatus;
    @Column("last_msg_time")
    public long lastMsgTime;
    @Column("last_msg_text")
    public String lastMsgText;
    @Column("last_msg_key")
    public long lastMsgKey;

    public void loadFromContact(Contact contact) {
        name = contact.userName;
        headUrl = contact.headUrl;
        unreadCount = contact.unreadCount;
    }

    public void loadFromRoom(Room room) {
        name = room.roomName;
        headUrl = room.groupHeadUrl;
        unreadCount = room.unreadCount;
    }

    private void loadFromMessage(MessageHistory message) {
        lastMsgType = message.type;
        lastMsgDirection = message.direction;
        lastMsgStatus = message.status;
        lastMsgTime = message.timeStamp;
        lastMsgText = message.data0;
        lastMsgKey = message.msgKey;
        // A group message with no room keeps the session's previous name, head and unread count.
        if (source == MessageSource.GROUP && message.room != null) {
            loadFromRoom(message.room);
        } else if (source == MessageSource.SINGLE) {
            // The contact is looked up by this session's sid, so sid must be set before this runs.
            Contact contact = Model.load(Contact.class, "userid = ?", sid);
            if (contact != null) {
                loadFromContact(contact);
            }
        }
    }

    /**
     * The session of the message's conversation takes the message as its last one; it is made
     * when the conversation has none.
     */
    public static void updateSession(MessageHistory message) {
        // Matched on both sid and source, so a contact and a room with the same id get separate
        // rows.
        Session session = Model.load(Session.class, "sid = ? and source = ?", message.sessionId, message.source);
        if (session == null) {
            session = new Session();
            session.sid = message.sessionId;
            session.source = message.source;
        }
        // loadFromMessage reads sid and source, which is why they are set above when the row is
        // new.
        session.loadFromMessage(message);
        session.save();
        notifyChanged();
    }

    public static void updateSession(GroupSysMsg message) {
        // Matched by sid alone. source and lastMsgType are set only when the row is made; later
        // calls keep them.
        Session session = Model.load(Session.class, "sid = ?", GROUP_SYS_MSG);
        if (session == null) {
            session = new Session();
            session.sid = GROUP_SYS_MSG;
            session.source = MessageSource.GROUP;
            session.lastMsgType = MessageType.GROUPSYSMSG;
        }
        session.name = message.fname;
        session.lastMsgText = message.text;
        // A missing time falls back to the current time in milliseconds.
        session.lastMsgTime = message.time == null ? System.currentTimeMillis() : message.time;
        session.save();
        // The unread count is recounted from the table, not incremented, and that call also
        // broadcasts the change.
        updateUnreadLBSGroupSysMsgCount();
    }

    /**
     * The group system messages' session counts their unread rows.
     */
    public static void updateUnreadLBSGroupSysMsgCount() {
        Session session = Model.load(Session.class, "sid = ?", GROUP_SYS_MSG);
        if (session != null) {
            // Example: three rows with unread = 1 set the unread count to 3.
            session.unreadCount = (int) BaseTalkDao.queryLong("select COUNT(*) from group_sys_msg where unread = 1", null);
            session.save();
        }
        // Broadcasts even when the session row does not exist yet.
        notifyChanged();
    }

    /**
     * Every session takes its conversation's newest stored message again.
     */
    public static void reloadAll() {
        List<Session> sessions = new Select().from(Session.class).execute();
        for (Session session : sessions) {
            // The system-message session is never rebuilt from history.
            if (GROUP_SYS_MSG.equals(session.sid)) {
                continue;
            }
            MessageHistory last = BaseTalkDao.GET_MESSAGE.clone()
                    .where("to_id = ? and msg_source = ?", session.sid, session.source).executeSingle();
            if (last != null) {
                session.loadFromMessage(last);
                session.save();
            }
        }
        notifyChanged();
    }

    private static void notifyChanged() {
        // Receivers must register for exactly this action string.
        TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
    }
}
