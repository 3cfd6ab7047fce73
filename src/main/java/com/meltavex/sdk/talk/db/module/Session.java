package com.meltavex.sdk.talk.db.module;

import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.sdk.talk.db.MessageType;

/**
 * One conversation in the chat list: who it is with and its last message.
 */
@Table("session")
public final class Session extends Model {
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

    /**
     * Overwrites the session's name, head and unread count with the contact's.
     */
    public void loadFromContact(Contact contact) {
        name = contact.userName;
        headUrl = contact.headUrl;
        unreadCount = contact.unreadCount;
    }

    /**
     * The session of the message's conversation takes the message as its last one; it is made
     * when the conversation has none.
     */
    public static void updateSession(MessageHistory message) {
        // One session per sid and source: the same sid under two sources is two sessions.
        Session session = Model.load(Session.class, "sid = ? and source = ?", message.sessionId, message.source);
        if (session == null) {
            session = new Session();
            session.sid = message.sessionId;
            session.source = message.source;
        }
        // The message replaces the last one without comparing time or key, so an older message
        // given later wins.
        session.lastMsgType = message.type;
        session.lastMsgDirection = message.direction;
        session.lastMsgStatus = message.status;
        session.lastMsgTime = message.timeStamp;
        session.lastMsgText = message.text;
        session.lastMsgKey = message.msgKey;
        // Only one-to-one chats take their name, head and unread count from the contact; other
        // sessions keep their own.
        if (message.source == MessageSource.SINGLE) {
            Contact contact = Model.load(Contact.class, "userid = ?", message.sessionId);
            // Without a contact row these fields keep their values, and stay null for a new
            // session.
            if (contact != null) {
                session.loadFromContact(contact);
            }
        }
        session.save();
    }
}
