/*
 * Static helpers that record analytics events through MobclickAgent. Every public method ends in
 * one of the two onEvent overloads, which differ only in whether an attribute map is passed along;
 * the other method names are aliases.
 */
package com.meltavex.photo.android.utils.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengStatistics {

    /**
     * Passes the context and event straight through.
     */
    public static void onEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /**
     * Takes a raw HashMap, so each typed overload below reaches this one, and the same map
     * reference is passed on to MobclickAgent.
     */
    public static void onEvent(Context context, String event, HashMap map) {
        MobclickAgent.onEvent(context, event, map);
    }

    /*
     * Each name below records one event, the same call as onEvent.
     */
    public static void logEvent(Context context, String event) {
        onEvent(context, event);
    }

    public static void logEvent(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }

    public static void recordEvent(Context context, String event) {
        onEvent(context, event);
    }

    public static void recordEvent(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }

    /**
     * From here on, every variant takes a String-to-String map and forwards it to the
     * three-argument onEvent.
     */
    public static void onEventWithParams(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }

    public static void onEventWithMap(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }

    public static void logEventWithParams(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }

    public static void logEventWithMap(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }

    public static void recordEventWithParams(Context context, String event, HashMap<String, String> map) {
        onEvent(context, event, map);
    }
}
