package com.meltavex.mobile.android.log4tester;

import android.util.Log;

import org.apache.http.Header;
import org.apache.http.HttpMessage;

import java.util.EnumMap;

/**
 * Counts the bytes of each kind of traffic for testers and logs each entry.
 */
public final class LogPool {
    /**
     * The totals run since the class was loaded and are never reset. They are only touched inside
     * the synchronized log method.
     */
    private static final EnumMap<LogType, Long> TOTALS = new EnumMap<LogType, Long>(LogType.class);

    private LogPool() {
    }

    public static synchronized void log(LogType type, int bytes, String content) {
        Long total = TOTALS.get(type);
        TOTALS.put(type, (total == null ? 0L : total) + bytes);
        Log.d("LogPool", type + " " + bytes + " bytes, " + TOTALS.get(type) + " in all: " + content);
    }

    /**
     * The bytes of a request's or response's header lines ("name: value\r\n").
     */
    public static int getHeaderSize(HttpMessage message) {
        int size = 0;
        for (Header header : message.getAllHeaders()) {
            // The 4 covers ": " and "\r\n". For example, "Accept: gzip" counts 6 + 4 + 4 = 14.
            size += header.getName().length() + header.getValue().length() + 4;
        }
        return size;
    }
}
