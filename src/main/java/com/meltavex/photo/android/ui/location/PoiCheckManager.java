package com.meltavex.photo.android.ui.location;

import android.content.Context;

import com.meltavex.photo.android.json.JsonObject;

/**
 * The check for activity notices at the place the phone was last located, run when a screen
 * starts with background locating on. checkInProgress keeps a second check from starting while one
 * runs. The app's API offers no activity-notice path, so a check finds none; it keeps the place it
 * was asked about.
 */
public class PoiCheckManager {
    public static boolean checkInProgress = false;
    /**
     * These hold the place of the most recent check, as the caller gave it; each call overwrites
     * both.
     */
    static long lastLatitude;
    static long lastLongitude;

    public static void checkActivityNotice(long latitude, long longitude, int needDeflect, JsonObject lbsData,
            Context context, boolean isPreCheck, boolean fromBackground) {
        checkInProgress = true;
        lastLatitude = latitude;
        lastLongitude = longitude;
        checkInProgress = false;
    }
}
