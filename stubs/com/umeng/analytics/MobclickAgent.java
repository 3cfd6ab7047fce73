// Stand-in for Umeng's analytics agent (com.umeng.analytics): an ad and statistics service, not rebuilt.
// Page views, sessions and events are written to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, HashMap map) {
        Log.d(TAG, "event " + event + " " + map);
    }
}
