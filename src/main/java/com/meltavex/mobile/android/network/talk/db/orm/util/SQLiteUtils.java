package com.meltavex.mobile.android.network.talk.db.orm.util;

import android.database.Cursor;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /**
     * No bind arguments, so the SQL must be complete. The caller closes the cursor.
     */
    public static Cursor querySql(String sql) {
        return ActiveAndroid.getDatabase().rawQuery(sql, null);
    }
}
