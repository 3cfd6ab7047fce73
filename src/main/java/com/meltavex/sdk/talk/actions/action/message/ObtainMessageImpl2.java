package com.meltavex.sdk.talk.actions.action.message;

import client.net.chat.Chat;

import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.sdk.talk.actions.action.responsable.ObtainMessage2;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.module.MessageHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the newest messages of a one-to-one chat as they come from the server: the contact's
 * newest key moves up to theirs, failed sends without a key take it, and with countUnread the
 * received ones count as unread.
 */
public class ObtainMessageImpl2 extends ObtainMessage2 {
    /**
     * Package-visible so MessageProcessorImpl can match a pending fetch by chat and source.
     */
    final long sessionId;
    final MessageSource source;
    private final boolean countUnread;

    public ObtainMessageImpl2(long sessionId, MessageSource source, boolean countUnread) {
        this.sessionId = sessionId;
        this.source = source;
        this.countUnread = countUnread;
    }

    @Override
    public void onMessagesLoaded(List<Chat.Msg> msgs) {
        // An empty answer leaves the history and the contact untouched; without this return a
        // contact with no newest key would get 0.
        if (msgs.isEmpty()) {
            return;
        }
        List<MessageHistory> histories = new ArrayList<MessageHistory>();
        // Starts at 0, the key of a failed send that never got one.
        long maxKey = 0;
        int received = 0;
        for (Chat.Msg msg : msgs) {
            // One server message can give more than one history row.
            for (Object module : MessageHistory.getModulesFromNode(msg)) {
                MessageHistory history = (MessageHistory) module;
                histories.add(history);
                maxKey = Math.max(maxKey, history.msgKey);
                if (history.direction == MessageDirection.RECV_FROM_SERVER) {
                    received++;
                }
            }
        }
        // All rows are saved in one transaction.
        Model.transactionSave(histories);
        String sid = String.valueOf(sessionId);
        // Failed sends still at key 0 take the batch's newest key; with batch keys 5 and 9 they
        // get 9 and sort with it.
        new Update(MessageHistory.class).set("msg_key = ?", maxKey)
                .where("to_id = ? and msg_source = ? and msg_key = ? and status = ?", sid, source, 0,
                        MessageStatus.SEND_FAILED).execute();
        // With no contact row, neither the newest key nor the unread count is kept.
        Contact contact = Model.load(Contact.class, "userid = ?", sid);
        if (contact != null) {
            // The newest key only moves up: 12 stored and 9 in the batch keeps 12.
            if (contact.maxMsgId == null || contact.maxMsgId < maxKey) {
                contact.maxMsgId = maxKey;
            }
            if (countUnread) {
                // Only rows received from the server count, not this user's own messages coming
                // back.
                contact.unreadCount = contact.unreadCount + received;
            }
            contact.save();
        }
    }
}
