/*
 * Process-wide singleton for the talk SDK that holds app settings from init, the user set by
 * initUser, and connection start and stop. initUser posts a DB request that initialises the ORM
 * and runs upgradeMessages once per user and app key. startConnection starts ConnectionManager and
 * registers the connectivity receiver, and shutdown stops both and clears pending messages. Many
 * methods read the application field, so init or initUser with an application must come first.
 */
package com.meltavex.sdk.talk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.sdk.talk.db.module.MessageHistory;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.messagecenter.ConnectionManager;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.T;

public enum TalkManager {
    INSTANCE();
    private int fetchLimit;
    private int mFromId;
    private BroadcastReceiver connectivityReceiver;
    private String sessionKey;
    private String appKey;
    Application application;
    private int sourceId;
    private long uid;
    String userName;
    private int version;
    /**
     * Shared token preferences, opened the first time getUid needs a stored uid and then reused.
     */
    private static SharedPreferences prefs;
    public static boolean sendingEnabled;

    static {
        prefs = null;
    }

    private TalkManager() {
        // Created once per singleton, so shutdown unregisters the same receiver object that
        // startConnection registered.
        this.connectivityReceiver = new TalkManager$3(this);
    }

    public static void checkSource(MessageSource messageSource) {
        switch (messageSource) {
            default: {
                return;
            }
        }
    }

    boolean isLoggedIn() {
        // userName may still be null when uid is set; getUid may load uid from prefs without
        // a name.
        if (this.application != null && this.getUid() > 0 && !TextUtils.isEmpty(this.userName)) {
            return true;
        }
        return false;
    }

    public static void sendUnknownUserQuery(String ... uids) {
        Intent intent = new Intent("com.meet.right.talk.QUERY_UNKOWN_USER");
        // The uids are joined with "|", so ("5", "9") is sent as "5|9".
        intent.putExtra("uids", TextUtils.join("|", uids));
        INSTANCE.application.sendBroadcast(intent);
    }

    public static String getString(int resId, Object ... formatArgs) {
        // Needs application to be set first, or the call throws NullPointerException.
        return INSTANCE.application.getString(resId, formatArgs);
    }

    public final void init(Application application, int sourceId, int fromId, String appKey, int version, int fetchLimit) {
        // A null application leaves any earlier one in place.
        if (application != null) {
            this.application = application;
        }
        this.sourceId = sourceId;
        // The from id, version and fetch limit take fixed values here rather than the matching
        // arguments.
        this.mFromId = 11000517;
        this.appKey = appKey;
        this.version = 19;
        this.fetchLimit = 70;
    }

    public final void initUser(Application application, String userName, long uid, String extra, String sessionKey) {
        if (application != null) {
            this.application = application;
        }
        T.verbose("init TalkManager UserInfo, name:%s, uid:%d", new Object[]{userName, uid});
        // A zero uid is logged and the method returns with no state changed and no DB request
        // posted.
        if (uid == 0) {
            T.logThrowable(new Exception("uid is zero!!!!!!!"));
            return;
        }
        this.uid = uid;
        this.userName = userName;
        this.sessionKey = sessionKey;
        // Passes this.application, so an application kept from an earlier call applies when the
        // argument is null.
        DBEvent.post(new TalkManager$1(this, this.application));
    }

    public final void broadcastReload(final MessageHistory messageHistory) {
        Intent intent = new Intent("com.meet.right.reload_message");
        intent.putExtra("message_history", messageHistory);
        this.application.sendBroadcast(intent);
    }

    public final String getUserName() {
        return this.userName;
    }

    public final Application getApplication() {
        return this.application;
    }

    public final int getSourceId() {
        return this.sourceId;
    }

    public final int getFromId() {
        return this.mFromId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final int getVersion() {
        return this.version;
    }

    public final long getUid() {
        // A positive uid field is returned as is. Otherwise the uid is read from the "uid" string
        // in preferences, so with field 0 and stored "42" the field becomes 42 and later calls
        // return it directly.
        if (this.uid > 0) return this.uid;
        if (TalkManager.prefs == null) {
            TalkManager.prefs = this.application.getSharedPreferences("sdk_token_android", 32768);
        }
        String storedUid = TalkManager.prefs.getString("uid", null);
        // With no stored uid, the field is returned unchanged, whether it is 0 or negative.
        if (TextUtils.isEmpty(storedUid)) return this.uid;
        this.uid = Integer.parseInt(storedUid);
        return this.uid;
    }

    public final boolean isLoggedOut() {
        // Checks only the field, without getUid's preference fallback, so it can report logged out
        // before getUid has loaded a stored uid.
        if (this.uid > 0) return false;
        return true;
    }

    public final void shutdown() {
        ConnectionManager.stop();
        if (this.application != null) {
            // Ignored if startConnection did not register the receiver with an application.
            try {
                this.application.unregisterReceiver(this.connectivityReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
        MessageModel.clearPendingMessages();
    }

    public final String getSessionKey() {
        return this.sessionKey;
    }

    public final void startConnection() {
        ConnectionManager.start();
        // The connection starts even without an application; only the receiver registration needs
        // one.
        if (this.application == null) return;
        this.application.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public final void upgradeMessages() {
        if (this.application == null) return;
        // Flag file per user, keyed by app key: uid 42 uses "message_upgraded42".
        SharedPreferences sharedPreferences = this.application.getSharedPreferences("message_upgraded" + this.uid, Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean(this.appKey, false)) return;
        // The flag is committed before the task runs, so the upgrade is not repeated even if the
        // task later fails.
        sharedPreferences.edit().putBoolean(this.appKey, true).commit();
        new TalkManager$2(this).execute();
    }

    public final int getFetchLimit() {
        return this.fetchLimit;
    }
}
