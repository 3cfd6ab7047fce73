package com.meltavex.mobile.android.network.talk.db;

import android.database.Cursor;

import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.db.orm.query.From;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;

/**
 * Queries shared by the talk DAOs.
 */
public class BaseTalkDao {

    /**
     * The chat history, newest first; callers clone it before adding conditions.
     */
    public static final From GET_MESSAGE = new Select().from(MessageHistory.class).orderBy("time_stamp DESC");

    /**
     * The first column of the first row as a long; 0 when there is no row or it is NULL.
     */
    public static long queryLong(String sql, String[] args) {
        // Throws IllegalStateException before the database is initialized. args may be null when
        // the SQL has no placeholders.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, args);
        try {
            // Example: MAX(msg_key) over no rows yields one NULL row, so this returns 0.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : 0L;
        } finally {
            // Closed even when reading throws.
            cursor.close();
        }
    }

    /**
     * Marks whether the unread count of a room or contact was set from the server's session list.
     */
    public static void setSnFlag(MessageSource source, String sid, boolean flag) {
        // Any other source, including null, updates the contact row.
        if (source == MessageSource.GROUP) {
            new Update(Room.class).set("sn_set_unread = ?", flag).where("room_id = ?", sid).execute();
        } else {
            new Update(Contact.class).set("sn_set_unread = ?", flag).where("userid = ?", sid).execute();
        }
    }
}
