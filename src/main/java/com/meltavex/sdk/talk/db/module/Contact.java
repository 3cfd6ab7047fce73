/*
 * Maps the contact table, one row per unique userid, and offers static helpers that load a contact
 * or create and save one. Name and head URL come from the caller's arguments, a friend content
 * provider, or fallbacks built from the id; missing data triggers
 * TalkManager.sendUnknownUserQuery. After every save, onAfterSave copies the contact into its
 * single-chat Session through Session.loadFromContact, so the session follows each contact change.
 */
package com.meltavex.sdk.talk.db.module;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.sdk.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.sdk.talk.messagecenter.Utils;

@Table(value = "contact")
public final class Contact extends Model {
    @Column(unique = true, notNull = true, value = "userid")
    public String userId; // 用户id

    @Column(value = "department")
    public String department;

    @Column(value = "gender")
    public Integer gender; // 性别

    @Column(notNull = true, value = "headurl")
    public String headUrl; // 用户头像地址

    @Column(value = "jointime")
    public String joinTime;

    @Column(value = "notification")
    public boolean isSendNotification = true; // 开启接受消息通知

    @Column(value = "owner")
    public Integer owner;

    @Column("school")
    public String school;

    @Column(value = "unread_count")
    public Integer unreadCount = 0; // 未读消息数

    @Column(value = "max_msgid")
    public Long maxMsgId = 0L; // 最大的消息id

    @Column(notNull = true, value = "username")
    public String userName; // 用户名

    @Column(value = "sn_set_unread")
    public boolean setUnreadCountFromSN; // 未读消息数是否由服务器设置

    @Column(notNull = true, value = "pending_msg_id")
    public long pendingMaxMsgId = -1; // 等待同步的最大消息id

    @Column(value = "notify_msgid")
    public long lastNotifyMsgId = 0; // 最近通知的消息id

    @Column(value = "contacttype")
    public ContactType contactType = ContactType.COMMON_CONTACT;

    /**
     * Loads by userid or creates a row. Non-empty arguments then overwrite the stored name and
     * head URL, and the row is always saved. Example: a new id "7" with empty userName gets
     * userName "7" and headUrl "", and a server query is sent.
     */
    public static Contact getContact(final String userId, final String userName,
            final String headUrl) {
        Contact contacter = load(Contact.class, "userid=?", userId);
        if (contacter == null) {
            contacter = new Contact();
            contacter.userId = userId;
            // The server is queried only for new contacts whose name or URL is missing, or whose
            // name merely repeats the id.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(headUrl)
                    || userId.equals(userName)) {
                TalkManager.sendUnknownUserQuery(contacter.userId);
            }
            if (TextUtils.isEmpty(userName)) {
                contacter.userName = userId;
            }
            // headUrl is notNull, so an empty string holds its place until a non-empty argument
            // replaces it.
            contacter.headUrl = "";
        }
        if (!TextUtils.isEmpty(userName)) {
            contacter.userName = userName;
        }
        if (!TextUtils.isEmpty(headUrl)) {
            contacter.headUrl = headUrl;
        }
        contacter.save();
        return contacter;
    }

    /**
     * An existing row is returned unchanged and unsaved. With no row and an empty or null id, the
     * method returns null.
     */
    public static Contact getContactIfNull(final String userId) {
        Contact contacter = load(Contact.class, "userid=?", userId);
        if (null == contacter && !TextUtils.isEmpty(userId)) {
            contacter = new Contact();
            contacter.userId = userId;
            // Non-numeric ids throw NumberFormatException here.
            long uid = Long.parseLong(userId);
            String[] nameAndUrl = getNameAndHeadUrlByUid(
                    TalkManager.INSTANCE.getApplication(), uid);
            // The provider returns null on failure, or a null name when no friend row matches.
            // Either way, the id becomes the name, the URL is derived from the id, and the server
            // is asked for the real data.
            if (null == nameAndUrl || null == nameAndUrl[0]) {
                contacter.userName = userId;
                TalkManager.sendUnknownUserQuery(userId);
                contacter.headUrl = Utils.transFormIDToUrl(Long
                        .parseLong(userId));
            } else {
                contacter.userName = nameAndUrl[0];
                contacter.headUrl = nameAndUrl[1];
            }
            contacter.save();
        }
        return contacter;
    }

    /**
     * Returns {name, headurl}. Both entries stay null when no row matches. Any exception,
     * including a null cursor reaching moveToFirst, yields null instead.
     */
    public static String[] getNameAndHeadUrlByUid(final Context context,
            final long uid) {
        Cursor cursor = null;
        String[] result = new String[2];
        String[] selsectionArgs = new String[1];
        selsectionArgs[0] = (Long.toString(uid));
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://com.meltavex.meet.base/friend"),
                    new String[] { "headurl", "name" }, "uid=?", selsectionArgs, null);
            if (cursor.moveToFirst()) {
                result[0] = (cursor.getString(cursor.getColumnIndexOrThrow("name")));
                result[1] = (cursor.getString(cursor.getColumnIndexOrThrow("headurl")));
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early return of null from the catch block.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    // 更新自己的头像，如果数据库没有，则添加
    public static void updateSelfHeadurl(final String headUrl) {
        Contact contact = load(Contact.class, "userid = ?", TalkManager.INSTANCE.getUid());
        if (contact == null) {
            contact = new Contact();
            contact.userId = String.valueOf(TalkManager.INSTANCE.getUid());
            // Only a newly created row takes its id and name from TalkManager; an existing row
            // keeps its stored name.
            contact.userName = TalkManager.INSTANCE.getUserName();
        }
        contact.headUrl = headUrl;
        contact.save();
    }

    @Override
    public final Contact clone() {
        Contact newContact = null;
        try {
            newContact = (Contact) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newContact;
    }

    public final boolean isTooManyUnreadcount() {
        // Inclusive threshold: 39 gives false, 40 gives true.
        return unreadCount >= 40;
    }

    @Override
    public final void onAfterSave(final boolean newRow) {
        super.onAfterSave(newRow);

        final Session session = load(Session.class, "sid = ? and source = ?", this.userId,
                MessageSource.SINGLE);
        if (session != null) {
            session.loadFromContact(this);
            session.save();
        }
    }

    @Override
    public final void onBeginSave(final boolean newRow) {
        super.onBeginSave(newRow);
        // Logs every contact before it is written.
        Log.d("zhangsan", this.toString());
    }

    @Override
    public final String toString() {
        // Covers identity, notification and counter fields; department, gender, school, owner,
        // joinTime and contactType are left out.
        return "Contact{" + "userId='" + this.userId + '\'' + ", userName='" + this.userName + '\''
                + ", headUrl='" + this.headUrl + '\'' + ", isSendNotification="
                + this.isSendNotification + ", unreadCount=" + this.unreadCount + ", maxMsgId="
                + this.maxMsgId + ", lastNotifyMsgId=" + this.lastNotifyMsgId
                + ", pendingMaxMsgId=" + this.pendingMaxMsgId + '}';
    }
}
