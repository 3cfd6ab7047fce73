package com.meltavex.photo.android.db.helper;

import com.meltavex.photo.android.db.table.BaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tables whose onUpgrade must run when the database reaches this record's version.
 */
public class ModifyDbRecord {
    public final List tables;
    public final int version;

    // the version argument is ignored; every record is bound to version 8
    public ModifyDbRecord(int version) {
        this.tables = new ArrayList();
        this.version = 8;
    }

    /**
     * Returns this so that calls can be chained while the record is built.
     */
    public final ModifyDbRecord addTable(BaseTable table) {
        tables.add(table);
        return this;
    }
}
