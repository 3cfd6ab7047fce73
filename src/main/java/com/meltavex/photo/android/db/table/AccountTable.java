package com.meltavex.photo.android.db.table;

/**
 * The accounts that have logged in on this device; the row flagged is_default is restored at start.
 */
public class AccountTable extends BaseTable {

    public AccountTable() {
        super("account");
    }

    @Override
    public String getCreateTableSql() {
        // Schema changes take effect only through onUpgrade, which in BaseTable drops the table
        // and its rows. Columns with DEFAULT 0 read 0 when an insert leaves them out.
        return "CREATE TABLE IF NOT EXISTS " + mTableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uid INTEGER, "
                + "account TEXT, "
                + "pwd TEXT, "
                + "secret_key TEXT, "
                + "session_key TEXT, "
                + "login_time INTEGER, "
                + "is_default INTEGER DEFAULT 0, "
                + "rr_uid TEXT, "
                + "phone_num TEXT, "
                + "qq_uid TEXT, "
                + "weixin_uid TEXT, "
                + "sina_uid TEXT, "
                + "is_super_group_member INTEGER DEFAULT 0)";
    }
}
