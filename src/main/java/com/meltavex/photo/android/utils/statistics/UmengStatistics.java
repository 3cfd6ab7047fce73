package com.meltavex.photo.android.utils.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengStatistics {

    /**
     * Passes the context and app key straight through.
     */
    public static void k(Context context, String appKey) {
        MobclickAgent.D(context, appKey);
    }

    /**
     * Passes the event name and its parameter map straight through.
     */
    public static void a(Context context, String event, HashMap map) {
        MobclickAgent.a(context, event, map);
    }
}
