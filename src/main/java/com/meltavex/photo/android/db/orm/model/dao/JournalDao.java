/*
 * Reads and deletes JournalModel rows: listJournals returns every journal ordered by save_time
 * descending, and deleteJournal removes one row by id.
 */
package com.meltavex.photo.android.db.orm.model.dao;

import com.meltavex.mobile.android.network.talk.db.orm.query.Delete;
import com.meltavex.mobile.android.network.talk.db.orm.query.Select;
import com.meltavex.photo.android.db.orm.model.JournalModel;

import java.util.List;

/**
 * 日志操作类
 *
 */
public class JournalDao {

    public static List listJournals() {
        return new Select().from(JournalModel.class).orderBy("save_time desc").execute();
    }

    public static void deleteJournal(long id) {
        // Matches on the Id column rather than journal_id, so the argument must be the row's Id
        // value.
        new Delete().from(JournalModel.class).where("Id = ?", id).execute();
    }

}
