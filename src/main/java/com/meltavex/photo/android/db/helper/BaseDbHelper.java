/*
 * Creates and upgrades an SQLite database from a list of table descriptions. onCreate runs each
 * table's create statement, and onUpgrade asks the tables of each upgrade record that applies to
 * migrate themselves. Each step runs in one transaction, so a failing statement rolls back the
 * whole step. The SQLException is only logged, not rethrown.
 */
package com.meltavex.photo.android.db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.photo.android.db.table.BaseTable;

import java.util.List;

public class BaseDbHelper extends SQLiteOpenHelper {
    private List tables;
    private List modifyRecords;

    // the version argument is ignored; the database is always opened at version 8
    public BaseDbHelper(Context context, String db, int version, List tables, List record) {
        super(context, db, null, 8);

        this.tables = tables;
        this.modifyRecords = record;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All create statements share one transaction, so one failure leaves none of the tables
        // created.
        db.beginTransaction();
        try {
            for (BaseTable baseTable : (List<BaseTable>) this.tables) {
                db.execSQL(baseTable.getCreateTableSql());
            }
            db.setTransactionSuccessful();
            // Returning here still runs the finally block, and endTransaction commits because the
            // transaction was marked successful.
            return;
        } catch (SQLException e) {
            Log.e("SQLException onCreate: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (this.modifyRecords != null && this.modifyRecords.size() > 0) {

            try {
                db.beginTransaction();
                for (ModifyDbRecord record : (List<ModifyDbRecord>) this.modifyRecords) {
                    // A record applies only when its version lies in (oldVersion, newVersion]. For
                    // example, an upgrade from 7 to 8 runs a version-8 record, while an upgrade
                    // from 8 to 9 skips it.
                    if ((record.version <= oldVersion)
                            || (record.version > newVersion)) {
                        continue;
                    }
                    for (BaseTable baseTable : (List<BaseTable>) record.tables) {
                        // Each table receives the full old and new version range, not the record's
                        // version, so the table's own onUpgrade decides what to change.
                        baseTable.onUpgrade(db, oldVersion, newVersion);
                    }
                }
                db.setTransactionSuccessful();
                return;
            } catch (SQLException e) {
                Log.e("SQLException onUpgrade: " + e.getMessage());
            } finally {
                db.endTransaction();
            }

        }
    }
}
