package com.meltavex.mobile.android.network.talk.db.module;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;

/**
 * One row per user id, holding display data plus per-chat unread and message id markers.
 */
@Table("contact")
public final class Contact extends Model {

    @Column(value = "userid", unique = true, notNull = true)
    public String userId;

    @Column(value = "username", notNull = true)
    public String userName;

    @Column(value = "headurl", notNull = true)
    public String headUrl;

    @Column(value = "school")
    public String school;

    @Column(value = "department")
    public String department;

    @Column(value = "jointime")
    public String joinTime;

    @Column(value = "owner")
    public Integer owner;

    @Column(value = "gender")
    public Integer gender;

    /**
     * 消息通知开关，开启或关闭
     */
    @Column(value = "notification")
    public boolean isSendNotification = true;

    /**
     * 聊天窗口未读消息数
     */
    @Column(value = "unread_count")
    public Integer unreadCount = 0;

    @Column(value = "max_msgid")
    public Long maxMsgId = 0L;

    @Column(value = "notify_msgid")
    public long lastNotifyMsgId = 0;

    /**
     * 初始值为-1
     */
    @Column(value = "pending_msg_id", notNull = true)
    public long pendingMaxMsgId = -1;

    @Column(value = "sn_set_unread")
    public boolean setUnreadCountFromSN;

    @Column(value = "contacttype")
    public ContactType contactType = ContactType.COMMON_CONTACT;

    /**
     * Returns the stored contact for the id, creating one if absent, and saves it after
     * overwriting the name and head URL with whichever arguments are non-empty.
     */
    public static Contact getContact(String userid, String uname, String headUrl) {
        Contact c = Model.load(Contact.class, "userid=?", userid);
        if (c == null) {
            c = new Contact();
            c.userId = userid;
            // Missing details, or a name equal to the id, trigger a lookup of the user; the
            // contact is still saved at once with placeholders.
            if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(headUrl) || userid.equals(uname)) {
            	TalkManager.queryUnknownUser(c.userId);
            }
            if (TextUtils.isEmpty(uname)) {
                c.userName = userid; // 至少userName会有值
            }
        	// userid must parse as a long here, or NumberFormatException is thrown for a new
        	// contact.
        	c.headUrl = Utils.transFormIDToUrl(Long.parseLong(userid));
        }
        if (!TextUtils.isEmpty(uname)) {
            c.userName = uname;
        }
        if (!TextUtils.isEmpty(headUrl)) {
            c.headUrl = headUrl;
        }
        c.save();
        return c;
    }

    /**
     * Creates a contact only when none exists and the id is non-empty; otherwise it returns the
     * stored row or null.
     */
    public static Contact getContactIfNull(String userid) {
        Contact c = Model.load(Contact.class, "userid=?", userid);
        if (c == null && !TextUtils.isEmpty(userid)) {
            c = new Contact();
            c.userId = userid;
            long uid = Long.parseLong(c.userId);
            String[] nameAndHeadurl = getNameAndHeadUrlByUid(TalkManager.INSTANCE
                    .getContext(), uid);
            if (nameAndHeadurl == null || nameAndHeadurl[0] == null) {
                c.userName = userid;
                TalkManager.queryUnknownUser(userid);
                c.headUrl = Utils.transFormIDToUrl(Long.parseLong(userid));
            } else {
                c.userName = nameAndHeadurl[0];
                c.headUrl = nameAndHeadurl[1];
            }
            c.save();
        }
        return c;
    }

    /**
     * 获得用户的用户名和头像名
     */
    public static String[] getNameAndHeadUrlByUid(Context context, long uid) {
        Cursor c = null;
        String[] result = new String[2];
        String[] selectionArgs = new String[] { Long.toString(uid) };
        try {
            c = context.getContentResolver().query(Uri.parse("content://com.meltavex.mobile.base/friend"),
                    new String[] { "headurl", "name" }, "uid=?", selectionArgs, null);
            // The cursor can be null when the provider is unavailable, which then throws into the
            // catch and returns null.
            if (c.moveToFirst()) {
                result[0] = c.getString(c.getColumnIndexOrThrow("headurl"));
                result[1] = c.getString(c.getColumnIndexOrThrow("username"));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * 保存的时候一并更新更新session里的contact对象
     */
    @Override
    public void onAfterSave(boolean isInsert) {
        super.onAfterSave(isInsert);
        Session session = Model.load(Session.class, "sid = ? and source = ?", this.userId, MessageSource.SINGLE);
        if (session != null) {
            session.loadFromContact(this);
            session.save();
        }

        //send broadcast to add public account
        try {
            long uid = Long.parseLong(userId);
            if (isInsert && uid >= 630000001L && uid <= 639999999L) {
                PublicAccount publicAccount = Model.load(PublicAccount.class, "account_id = ?", userId);
                if (publicAccount == null) {
                    Context context = TalkManager.INSTANCE.getContext();
                    Intent intent = new Intent(INSERT_PUBLIC_ACCOUT);
                    context.sendBroadcast(intent);
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Built when the class loads, so TalkManager must already hold a context by then.
     */
    public static final String INSERT_PUBLIC_ACCOUT =
            TalkManager.INSTANCE.getContext().getPackageName() + ".publicaccount";

    /**
     * Runs before the write, so public accounts are always stored with the PUBLIC_ACCOUNT type.
     */
    @Override
    public void onBeginSave(boolean isInsert) {
        super.onBeginSave(isInsert);
        if (Utils.isPublicAccount(this.userId)) {
            contactType = ContactType.PUBLIC_ACCOUNT;
        }
    }

    public static void updateSelfHeadurl(String headurl) {
        Contact c = Model.load(Contact.class, "userid = ?",
                TalkManager.INSTANCE.getUserId());
        if (c == null) {
            c = new Contact();
            c.userId = String.valueOf(TalkManager.INSTANCE.getUserId());
            c.userName = TalkManager.INSTANCE.getUserName();
        }
        c.headUrl = headurl;
        c.save();
    }

    @Override
    public String toString() {
        return "Contact{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", isSendNotification=" + isSendNotification +
                ", unreadCount=" + unreadCount +
                ", maxMsgId=" + maxMsgId +
                ", lastNotifyMsgId=" + lastNotifyMsgId +
                ", pendingMaxMsgId=" + pendingMaxMsgId +
                '}';
    }

    @Override
    public Contact clone() {
        Contact obj = null;
        try {
            obj = (Contact) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Treats 40 or more unread messages as too many; a null unreadCount throws here.
     */
    public final boolean isTooManyUnreadcount() {
        return unreadCount >= 40;
    }
}
