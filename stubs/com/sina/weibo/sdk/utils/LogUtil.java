// Stand-in for the Weibo SDK's log helper.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
