package com.meltavex.mobile.android.network.talk.db.orm.util;

/**
 * The ORM's logger, also used by the app as a plain logger; it writes to android.util.Log.
 */
public final class Log {
    /**
     * Used only by the e() overloads that take no tag.
     */
    private static final String TAG = "ORM";

    private Log() {
    }

    /**
     * Each method returns what the android.util.Log call it wraps returns.
     */
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int e(String msg) {
        return android.util.Log.e(TAG, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }

    public static int e(String msg, Throwable t) {
        return android.util.Log.e(TAG, msg, t);
    }
}
