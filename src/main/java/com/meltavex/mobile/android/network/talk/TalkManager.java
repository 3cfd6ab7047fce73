/*
 * An enum singleton that holds the logged-in session for the talk library: the user id, name,
 * session key and Application. Static helpers reach the Application through INSTANCE, so getString
 * and the broadcast helpers need a login that supplied a non-null Application first. login stores
 * the session and queues ActiveAndroid initialization as a database request. logout disposes the
 * database, calls ActionEvent.removeFinishedActions, clears the fields and empties the event
 * handler's queue.
 */
package com.meltavex.mobile.android.network.talk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.orm.ActiveAndroid;
import com.meltavex.mobile.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.mobile.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.network.talk.utils.T;

public enum TalkManager {
    /**
     * 单件对象
     */
    INSTANCE;

    /**
     * 当前登录用户的id
     */
    private long uid;

    /**
     * 当前登录用户的名称
     */
    private String userName;

    /**
     * 消息会话的名称
     */
    private String sessionName;

    /**
     * 消息会话的类型
     */
    private int fromType;

    /**
     * 消息源的id
     */
    private int mFromId;

    /**
     * 与服务端通讯时需要提供的联络码
     */
    private String sessionKey;

    private Application application;

    /**
     * Static and shared by everyone. login resets it to false, and getLoginTypeParam reads it.
     */
    public static boolean loginTypeWeb = false;


    public static void logSourceSwitch(MessageSource source, long id) {
        switch (source) {
            case SINGLE:
                break;
            case GROUP:
                break;
        }
    }

    /**
     * Joins the ids with "|", so ("12", "34") is sent as the extra "12|34" in one broadcast.
     */
    public static void queryUnknownUsers(String... uids) {
        Intent intent = new Intent("com.meltavex.mobile.android.talk.QUERY_UNKOWN_USER");
        intent.putExtra("uids", TextUtils.join("|", uids));
        INSTANCE.application.sendBroadcast(intent);
    }

    public static void queryUnknownUser(String uid) {
        queryUnknownUsers(uid);
    }

    /**
     * @param resId
     *            要查找的字符串资源id
     * @return 返回已经转换好格式（本地化）的字符串
     */
    public static String getString(int resId, Object... args) {
        // The args are passed as format arguments to the stored Application; this fails if no
        // login has set an Application.
        return INSTANCE.application.getString(resId, args);
    }

    /***
     * 获取login_type参数，标记消息来源是web端
     * 
     * @return login_type参数
     */
    public static String getLoginTypeParam() {
        // Gives " login_type='2' " when loginTypeWeb is true and " login_type='1' " otherwise,
        // spaces included.
        String loginType = loginTypeWeb ? "2" : "1";

        return String.format(" login_type='%s' ", loginType);
    }

    /**
     * 初始化talk库
     * 
     * @param application
     *            应用对象，为null时保留原有的
     * @param userName
     *            当前登录人姓名
     * @param uid
     *            当前登录人id
     * @param sessionKey
     *            与服务端通讯时需要提供的联络码
     * 
     */
    public final void login(Application application, String userName, long uid, String sessionKey) {

        // Assigned before the uid check, so even a login with uid 0 replaces the stored
        // Application.
        if (application != null)
            this.application = application;

        T.logStart();

        // A uid of 0 is rejected and leaves the existing session fields and database unchanged.
        if (uid == 0) {
            T.logRotate();
        } else {
            this.uid = uid;
            this.userName = userName;
            this.sessionKey = sessionKey;
            loginTypeWeb = false;
            // Runs asynchronously on the database event path, so login returns before
            // ActiveAndroid is initialized.
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public final void onDbOperation() {

                    // Uses the stored application, so passing null here keeps the previous context.
                    ActiveAndroid.initialize(TalkManager.this.application, false);
                }
            });
        }
    }

    /**
     * The session_source extra carries the enum constant's name, for example "GROUP".
     */
    public final void sendTooManyUnread(String fromId, MessageSource source) {
        L.log("send too many unread sid:%s, source:%s", fromId, source);
        Intent intent = new Intent("com.meltavex.mobile.android.toomanyunread");
        intent.putExtra("session_id", fromId);
        intent.putExtra("session_source", source.name());

        application.sendBroadcast(intent);
    }

    public final String getUserName() {
        return userName;
    }

    public final Application getApplication() {
        return application;
    }

    public final Context getContext() {
        return application;
    }

    public final int getFromId() {
        return mFromId;
    }

    public final int getAppId() {
        return fromType;
    }

    /**
     * The version of the talk protocol this library speaks.
     */
    public final int getProtocolVersion() {
        return 1;
    }

    /**
     * The app's version code.
     */
    public final int getAppVersion() {
        // Reads versionCode from the package manager and returns 0 if the app's own package is not
        // found.
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public final long getUserId() {
        return uid;
    }

    public final int getSourceId() {
        return mFromId;
    }

    public final int getSourceType() {
        return fromType;
    }

    public final String getSessionName() {
        return sessionName;
    }

    public final int getFlags() {
        return 0;
    }

    public final long getUid() {
        return uid;
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    /**
     * True for both null and "", so it covers the state before login and after logout.
     */
    public final boolean isSessionKeyEmpty() {
        return TextUtils.isEmpty(sessionKey);
    }

    /**
     * application and loginTypeWeb are left unchanged.
     */
    public final void logout() {

        ActionEvent.removeFinishedActions();
        ActiveAndroid.dispose();

        fromType = 0;
        mFromId = 0;
        sessionName = "";
        uid = 0;
        userName = "";
        sessionKey = "";

        // Removes every pending callback and message from EventHandlerThread's handler, so nothing
        // already queued there runs after the state is cleared.
        EventHandlerThread.INSTANCE.mHandler.removeCallbacksAndMessages(null);
    }
}
