package com.meltavex.mobile.android.network.talk.db.orm.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared builder of Select and Delete. Several where() calls are joined with AND.
 */
public final class From implements Cloneable {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private ArrayList<Object> args = new ArrayList<Object>();
    private String orderBy;
    private Integer limit;
    private Integer offset;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * Each clause is wrapped in parentheses, so an OR inside one cannot bind across the AND.
     * Arguments are appended in call order, so they bind to the ? marks left to right:
     * where("a=?", 1).where("b=? OR c=?", 2, 3) gives "(a=?) AND (b=? OR c=?)" with 1, 2, 3.
     */
    public From where(String clause, Object... whereArgs) {
        where = where == null ? clause : "(" + where + ") AND (" + clause + ")";
        // A null array adds no arguments.
        if (whereArgs != null) {
            for (Object arg : whereArgs) {
                args.add(arg);
            }
        }
        return this;
    }

    public From orderBy(String order) {
        orderBy = order;
        return this;
    }

    public From limit(int count) {
        limit = count;
        return this;
    }

    public From offset(int count) {
        offset = count;
        return this;
    }

    /**
     * A Select gives its rows, with the models they refer to loaded; a Delete gives null.
     */
    public <T extends Model> List<T> execute() {
        return execute(true);
    }

    /**
     * loadReferences false leaves the Model-typed columns of the loaded rows null.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute(boolean loadReferences) {
        TableInfo info = TableInfo.get(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String[] stringArgs = stringArgs();
        // A Delete ignores orderBy, limit and offset. With no where() call the clause is null and
        // every row of the table is deleted.
        if (delete) {
            ActiveAndroid.logSql("DELETE FROM " + info.name + " WHERE " + where);
            db.delete(info.name, where, stringArgs);
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.name);
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        ActiveAndroid.logSql(sql.toString());
        List<T> rows = new ArrayList<T>();
        // Arguments are bound as strings; see stringArgs.
        Cursor cursor = db.rawQuery(sql.toString(), stringArgs);
        try {
            while (cursor.moveToNext()) {
                T model = (T) TableInfo.newInstance(type);
                info.load(model, cursor, loadReferences);
                rows.add(model);
            }
        } finally {
            cursor.close();
        }
        // onQueryFinish runs only after every row is loaded and the cursor is closed.
        for (T model : rows) {
            model.onQueryFinish();
        }
        return rows;
    }

    /**
     * The first row, or null.
     */
    public <T extends Model> T executeSingle() {
        // Works on a clone, so limit(1) does not stay on this builder.
        List<T> rows = clone().limit(1).execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public From clone() {
        try {
            From copy = (From) super.clone();
            // super.clone shares the list, so it is copied; otherwise a where() on the copy would
            // add arguments to this builder as well.
            copy.args = (ArrayList<Object>) args.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each argument goes through TableInfo.toSqlValue and then toString; a null value stays null.
     */
    private String[] stringArgs() {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = TableInfo.toSqlValue(args.get(i));
            strings[i] = value == null ? null : value.toString();
        }
        return strings;
    }
}
