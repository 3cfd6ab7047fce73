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

    /**
     * Records one event; the other names below are the same call.
     */
    public static void onEvent(Context context, String event) {
        k(context, event);
    }

    public static void onEvent(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void logEvent(Context context, String event) {
        k(context, event);
    }

    public static void logEvent(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void recordEvent(Context context, String event) {
        k(context, event);
    }

    public static void recordEvent(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void onEventWithParams(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void onEventWithMap(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void logEventWithParams(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void logEventWithMap(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }

    public static void recordEventWithParams(Context context, String event, HashMap<String, String> map) {
        a(context, event, map);
    }
}
