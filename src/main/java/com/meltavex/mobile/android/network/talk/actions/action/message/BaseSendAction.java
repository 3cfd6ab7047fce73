package com.meltavex.mobile.android.network.talk.actions.action.message;

import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

/**
 * Where the sending and fetching actions find the local message keys: on the room row, on the
 * contact row, and for one-to-one history in the history table itself.
 */
public final class BaseSendAction {

    private BaseSendAction() {
    }

    public static final IGetLocalMsgInfo roomMsgInfo = new IGetLocalMsgInfo() {
        private Room room(long id) {
            return Model.load(Room.class, "room_id = ?", String.valueOf(id));
        }

        public long getMaxMsgId(long id) {
            Room room = room(id);
            // A missing room row and a room with no stored key both read as 0.
            return room == null || room.maxMsgId == null ? 0L : room.maxMsgId;
        }

        public long getPendingMsgId(long id) {
            Room room = room(id);
            // Unlike getMaxMsgId, a missing row gives -1, not 0.
            return room == null ? -1L : room.pendingMaxMsgId;
        }

        public void setMaxMsgId(long id, long maxMsgId) {
            // Changes nothing when no room has this id; it never inserts a row.
            new Update(Room.class).set("max_msgid = ?", maxMsgId).where("room_id = ?", String.valueOf(id)).execute();
        }

        public long getLastMsgKey(long id) {
            // Rooms use the newest received key as the last key.
            return getMaxMsgId(id);
        }
    };

    public static final IGetLocalMsgInfo contactMsgInfo = new IGetLocalMsgInfo() {
        private Contact contact(long id) {
            return Model.load(Contact.class, "userid = ?", String.valueOf(id));
        }

        public long getMaxMsgId(long id) {
            Contact contact = contact(id);
            return contact == null || contact.maxMsgId == null ? 0L : contact.maxMsgId;
        }

        public long getPendingMsgId(long id) {
            Contact contact = contact(id);
            return contact == null ? -1L : contact.pendingMaxMsgId;
        }

        public void setMaxMsgId(long id, long maxMsgId) {
            new Update(Contact.class).set("max_msgid = ?", maxMsgId).where("userid = ?", String.valueOf(id)).execute();
        }

        public long getLastMsgKey(long id) {
            return getMaxMsgId(id);
        }
    };

    /**
     * One-to-one chats: the newest key is the highest one in the stored history.
     */
    public static final IGetLocalMsgInfo historyMsgInfo = new IGetLocalMsgInfo() {
        public long getMaxMsgId(long id) {
            // Reads the history table, not the contact row; queryLong gives 0 when the chat has no
            // rows.
            return BaseTalkDao.queryLong("select MAX(msg_key) from history where to_id = ? and msg_source = ?",
                    new String[] { String.valueOf(id), MessageSource.SINGLE.name() });
        }

        public long getPendingMsgId(long id) {
            // The pending key and writes still use the contact row, so setMaxMsgId does not change
            // what getMaxMsgId reads.
            return contactMsgInfo.getPendingMsgId(id);
        }

        public void setMaxMsgId(long id, long maxMsgId) {
            contactMsgInfo.setMaxMsgId(id, maxMsgId);
        }

        public long getLastMsgKey(long id) {
            return getMaxMsgId(id);
        }
    };
}
