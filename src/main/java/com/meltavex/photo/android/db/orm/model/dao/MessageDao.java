/*
 * Static helpers over MessageModule rows that save a batch and split notifications into two groups
 * by notify_type. Types 1 and 4 form one group and every other type forms the other, with list and
 * delete methods for each. Both lists are ordered by notify_id descending.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.photo.android.db.orm.model.MessageModule;

import java.util.List;
import java.util.Vector;

public class MessageDao {

    public static void saveMessages(Vector messages) {
        Vector<MessageModule> moduleVector = new Vector<MessageModule>();
        // Copies the raw Vector into a typed Vector so the loop can treat each element as a
        // MessageModule. An element of another type fails with ClassCastException during
        // iteration.
        moduleVector.addAll(messages);
        for (MessageModule module : moduleVector) {
            String notifyId = module.notify_id;
            module.save();
        }
    }

    /**
     * Its where clause is the exact complement of listOtherMessages, so every row falls in exactly
     * one of the two lists.
     */
    public static List listImportantMessages() {
        return new Select().from(MessageModule.class).where("notify_type = 1 or notify_type = 4").orderBy("notify_id DESC").execute();
    }

    public static List listOtherMessages() {
        return new Select().from(MessageModule.class).where("notify_type != 1 and notify_type != 4").orderBy("notify_id DESC").execute();
    }

    public static List deleteImportantMessages() {
        return new Delete().from(MessageModule.class).where("notify_type = 1 or notify_type = 4").execute();
    }

    public static List deleteOtherMessages() {
        return new Delete().from(MessageModule.class).where("notify_type != 1 and notify_type != 4").execute();
    }
}
