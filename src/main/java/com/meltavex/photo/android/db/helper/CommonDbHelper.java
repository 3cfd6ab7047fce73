/*
 * Keeps one process-wide helper for the "common" database. Its table list and upgrade records are
 * fixed in the static block: the account table is created, and the same table is migrated by the
 * version-8 record.
 */
package com.meltavex.photo.android.db.helper;

import android.content.Context;

import com.meltavex.photo.android.db.table.AccountTable;

import java.util.ArrayList;
import java.util.List;

public class CommonDbHelper extends BaseDbHelper {
    private static CommonDbHelper instance;

    // 通用数据表
    private static List tables = new ArrayList();
    // 通用数据表更新
    private static List modifyRecords = new ArrayList();

    static {
        // Common
        tables.add(new AccountTable());

        modifyRecords.add(new ModifyDbRecord(8).addTable(new AccountTable()));
    }

    private CommonDbHelper(Context context) {
        super(context, "common", 8, tables, modifyRecords);
    }

    /**
     * Double-checked creation builds the helper once. Later calls return that first instance and
     * ignore their context argument.
     */
    public static CommonDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CommonDbHelper.class) {
                if (instance == null) {
                    instance = new CommonDbHelper(context);
                }
            }
        }

        return instance;
    }
}
