/*
 * Moves the signed-in user's account fields between the UserInfo singleton and the account table,
 * and starts the TalkManager login after an account is saved or loaded. saveCurrentAccount writes
 * UserInfo into the row keyed by its uid, and loadDefaultAccount reads the row flagged is_default
 * = 1 back into UserInfo. Booleans are stored as 1 or 0, and every lookup binds its values as
 * string selection arguments.
 */
package com.meltavex.photo.android.db.dao;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.photo.android.db.table.AccountTable;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.UserInfo;

public class AccountDao extends BaseDao {

    public AccountDao(Context context) {
        super(context, new AccountTable());
    }

    // the sort order argument is ignored; rows come back in default order
    private Cursor queryAccounts(String selection, String[] selectionArgs, String sortOrder) {
        String [] columns = new String [] {
                "uid",
                "pwd",
                "account",
                "secret_key",
                "session_key",
                "login_time",
                "rr_uid",
                "sina_uid",
                "phone_num",
                "qq_uid",
                "is_super_group_member",
                "weixin_uid",
                "is_default"
                };
        return super.queryRows(columns, selection, selectionArgs, null);
    }

    public final void saveCurrentAccount() {
        // Appending "" turns the numeric uid into the string form that selection arguments need.
        String [] selectionArgs = new String [] { UserInfo.getInstance().getUid() + "" };
        Cursor cursor = queryAccounts("uid = ?", selectionArgs, null);
        // Only existence matters here: moveToNext returns false on an empty result, which leads to
        // the insert branch.
        boolean isExistAccount = cursor != null && cursor.moveToNext();

        UserInfo info = UserInfo.getInstance();
        ContentValues values = new ContentValues();
        values.put("uid", info.getUid());
        values.put("account", info.getName());
        values.put("pwd", info.getPassword());
        values.put("secret_key", info.getSecretKey());
        values.put("session_key", info.getSessionKey());
        values.put("login_time", info.getLoginTime());
        values.put("is_default", info.isDefault() ? 1 : 0);
        values.put("rr_uid", info.getRrUid());
        values.put("phone_num", info.getPhoneNum());
        values.put("qq_uid", info.getQqUid());
        values.put("weixin_uid", info.getWeixinUid());
        values.put("sina_uid", info.getSinaUid());
        values.put("is_super_group_member", info.isSuperGroupMember() ? 1 : 0);

        // Updating rows that match the uid avoids adding a second row for a uid that already has
        // one.
        if (isExistAccount) {
            updateRows(values, "uid = ?", selectionArgs);
        } else {

            insert(values);
        }

        cursor.close();

        // Login runs only after the row has been written, using the talk token currently held in
        // UserInfo.
        UserInfo userInfo = UserInfo.getInstance();
        TalkManager.INSTANCE.login((Application)AppInfo.getContext(),
                userInfo.getTalkToken(),
                userInfo.getUid(),
                userInfo.getSecretKey());
    }

    /**
     * Only the first flagged row is read. If no row has is_default = 1, UserInfo is left unchanged
     * and no login starts.
     */
    public final void loadDefaultAccount() {
        Cursor cursor = queryAccounts("is_default = ?",
                new String [] { "1" }, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                UserInfo info = UserInfo.getInstance();
                info.setUid(cursor.getLong(cursor.getColumnIndexOrThrow("uid")));
                info.setPassword(cursor.getString(cursor.getColumnIndexOrThrow("pwd")));
                info.setName(cursor.getString(cursor.getColumnIndexOrThrow("account")));
                info.setSecretKey(cursor.getString(cursor.getColumnIndexOrThrow("secret_key")));
                info.setSessionKey(cursor.getString(cursor.getColumnIndexOrThrow("session_key")));
                info.setLoginTime(cursor.getLong(cursor.getColumnIndexOrThrow("login_time")));
                info.setDefault(cursor.getInt(cursor.getColumnIndexOrThrow("is_default")) == 1);
                info.setRrUid(cursor.getString(cursor.getColumnIndexOrThrow("rr_uid")));
                info.setSinaUid(cursor.getString(cursor.getColumnIndexOrThrow("sina_uid")));
                info.setPhoneNum(cursor.getString(cursor.getColumnIndexOrThrow("phone_num")));
                info.setQqUid(cursor.getString(cursor.getColumnIndexOrThrow("qq_uid")));
                info.setWeixinUid(cursor.getString(cursor.getColumnIndexOrThrow("weixin_uid")));

                info.setSuperGroupMember(cursor.getInt(cursor.getColumnIndexOrThrow("is_super_group_member")) == 1);

                // A stored uid of 0 skips the talk login, even though the other fields have
                // already been copied into UserInfo.
                if (info.getUid() != 0) {
                    TalkManager.INSTANCE.login((Application)AppInfo.getContext(),
                            info.getTalkToken(),
                            info.getUid(),
                            info.getSecretKey());
                }
            }

            cursor.close();
        }
    }

    /**
     * Clears the flag on every row that has it. After this, loadDefaultAccount finds nothing until
     * saveCurrentAccount writes a row while UserInfo.isDefault() is true.
     */
    public final void clearDefaultAccount() {
        ContentValues values = new ContentValues();
        values.put("is_default", 0);
        updateRows(values, "is_default = ?", new String [] { "1" });
    }

    /**
     * Drops the other accounts stored on this device; the one in use stays, so its login is restored at start.
     */
    public final void clearAllAccounts() {
        deleteRows("uid != ?", new String [] { UserInfo.getInstance().getUid() + "" });
    }
}
