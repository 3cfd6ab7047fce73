package com.meltavex.mobile.android.network.talk.db.orm.query;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * UPDATE table SET set WHERE where; the set arguments come before the where arguments.
 */
public final class Update {
    private final Class<? extends Model> type;
    private String set;
    private String where;
    private final List<Object> setArgs = new ArrayList<Object>();
    private final List<Object> whereArgs = new ArrayList<Object>();

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String clause, Object... args) {
        set = clause;
        add(setArgs, args);
        return this;
    }

    public Update where(String clause, Object... args) {
        where = clause;
        add(whereArgs, args);
        return this;
    }

    public void execute() {
        TableInfo info = TableInfo.get(type);
        // With no where() call, every row of the table is updated.
        String sql = "UPDATE " + info.name + " SET " + set + (where != null ? " WHERE " + where : "");
        // The set arguments go first, then the where arguments, matching the order of the ? marks
        // in the SQL.
        List<Object> all = new ArrayList<Object>(setArgs);
        all.addAll(whereArgs);
        Object[] bindArgs = new Object[all.size()];
        for (int i = 0; i < bindArgs.length; i++) {
            // Values are converted as in From, but bound as objects, not strings.
            bindArgs[i] = TableInfo.toSqlValue(all.get(i));
        }
        ActiveAndroid.logSql(sql);
        ActiveAndroid.getDatabase().execSQL(sql, bindArgs);
    }

    /**
     * A null array adds nothing.
     */
    private static void add(List<Object> list, Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                list.add(arg);
            }
        }
    }
}
