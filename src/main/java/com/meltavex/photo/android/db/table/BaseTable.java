package com.meltavex.photo.android.db.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.photo.android.db.helper.CommonDbHelper;

/**
 * One table of the app's own databases: its name, its schema and its upgrade.
 */
public abstract class BaseTable {
    public String mTableName;

    protected BaseTable(String tableName) {
        mTableName = tableName;
    }

    public abstract String getCreateTableSql();

    /**
     * The plain upgrade: the table is made anew with the current schema.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All rows are lost; a table that must keep its data overrides this. oldVersion and
        // newVersion are not used here.
        db.execSQL("DROP TABLE IF EXISTS " + mTableName);
        db.execSQL(getCreateTableSql());
    }

    public SQLiteOpenHelper getDbHelper(Context context) {
        // Tables use CommonDbHelper unless a subclass overrides this.
        return CommonDbHelper.getInstance(context);
    }
}
