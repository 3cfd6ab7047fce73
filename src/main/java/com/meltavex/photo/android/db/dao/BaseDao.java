/*
 * Runs update, query, insert and delete against one table name, through the SQLiteOpenHelper that
 * the table description supplies, and gets a database handle on each call. The write methods close
 * their handle straight after the operation and return the affected count or new row id. queryRows
 * leaves the database open, because the returned cursor still reads from it.
 */
package com.meltavex.photo.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.meltavex.photo.android.db.table.BaseTable;

public class BaseDao {

    private SQLiteOpenHelper dbHelper;
    private String mTableName;

    public BaseDao(Context context, BaseTable baseTable) {
        mTableName = baseTable.mTableName;
        dbHelper = baseTable.getDbHelper(context);
    }

    public final int updateRows(ContentValues contentValues, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(mTableName, contentValues, selection, selectionArgs);
        db.close();
        return count;
    }

    public final Cursor queryRows(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // An empty or null sort order falls back to "_id ASC", so any table queried without an
        // explicit order needs an _id column.
        sortOrder = TextUtils.isEmpty(sortOrder) ? "_id ASC" : sortOrder;
        return db.query(mTableName, columns, selection, selectionArgs, null, null, sortOrder);
    }

    public final long insert(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be inserted.
        long rowid = db.insert(mTableName, null, values);
        db.close();
        return rowid;
    }

    public final int deleteRows(String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(mTableName, selection, selectionArgs);
        db.close();
        return count;
    }
}
