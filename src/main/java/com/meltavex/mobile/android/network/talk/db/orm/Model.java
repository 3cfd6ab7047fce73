package com.meltavex.mobile.android.network.talk.db.orm;

import android.database.sqlite.SQLiteDatabase;

import com.meltavex.mobile.android.network.talk.db.orm.query.Select;

import java.util.List;

/**
 * A row of the table its subclass names with @Table; its @Column fields are the columns, and the
 * row's key is the column "Id".
 */
public abstract class Model implements Cloneable, java.io.Serializable {
    /**
     * Null until the row is inserted or loaded; save picks insert or update from it.
     */
    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    public final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the row when it has no id (unless needInsert says no), else updates it. The hooks
     * run in this order: needInsert (insert only), onBeginSave, the write, onAfterSave.
     */
    public void save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.get(getClass());
        boolean isInsert = mId == null;
        // A refused insert skips every hook, onBeginSave included.
        if (isInsert && !needInsert()) {
            return;
        }
        onBeginSave(isInsert);
        if (isInsert) {
            long id = db.insert(info.name, null, info.toContentValues(this));
            // A failed insert leaves the id null and skips onAfterSave, so the next save tries
            // inserting again.
            if (id == -1) {
                return;
            }
            mId = id;
        } else {
            // An update that matches no row is not reported.
            db.update(info.name, info.toContentValues(this), TableInfo.ID + " = ?",
                    new String[] { mId.toString() });
        }
        onAfterSave(isInsert);
    }

    public void delete() {
        TableInfo info = TableInfo.get(getClass());
        // An unsaved model deletes nothing. The id stays set after deleting.
        ActiveAndroid.getDatabase().delete(info.name, TableInfo.ID + " = ?",
                new String[] { String.valueOf(mId) });
    }

    /**
     * The first row that matches, or null.
     */
    public static <T extends Model> T load(Class<T> type, String where, Object... args) {
        return new Select().from(type).where(where, args).executeSingle();
    }

    public static <T extends Model> List<T> all(Class<T> type) {
        return new Select().from(type).execute();
    }

    /**
     * Saves every model in one transaction.
     */
    public static void transactionSave(List<? extends Model> models) {
        // A save that throws ends the transaction unsuccessful and rolls back every write. An
        // insert that only returns -1 does not.
        ActiveAndroid.beginTransaction();
        try {
            for (Model model : models) {
                model.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * The rows of another table whose column foreignKey refers to this row.
     */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        // foreignKey is put into the SQL as is, so it must be a column name.
        return new Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }

    /**
     * Called once when the table of this class is made ready in the open database.
     */
    protected void onCreate() {
    }

    /**
     * Before an insert: false keeps the row from being inserted.
     */
    public boolean needInsert() {
        return true;
    }

    public void onBeginSave(boolean isInsert) {
    }

    public void onAfterSave(boolean isInsert) {
    }

    /**
     * Called after the row has been loaded by a query.
     */
    public void onQueryFinish() {
    }
}
