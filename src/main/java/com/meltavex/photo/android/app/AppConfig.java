package com.meltavex.photo.android.app;

import com.meltavex.photo.android.utils.AppInfo;

/**
 * Build constants the API calls send: the client's channel id ("from") and its version.
 */
public class AppConfig {
    private static final int FROM_ID = 1;

    public static int getFromId() {
        return FROM_ID;
    }

    /**
     * Read from AppInfo at each call, after PhotoApplication has run AppInfo.init.
     */
    public static String getVersion() {
        return AppInfo.versionName;
    }
}
