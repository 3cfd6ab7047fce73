package com.meltavex.photo.android.net;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Facts about this installation (such as whether the app was activated), kept in a preferences
 * file; values set are written by saveToFile.
 */
public class AppInstancePreferences {
    private static AppInstancePreferences instance;
    private final SharedPreferences.Editor editor;

    private AppInstancePreferences(Context context) {
        editor = context.getSharedPreferences("app_instance", Context.MODE_PRIVATE).edit();
    }

    public static synchronized AppInstancePreferences getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new AppInstancePreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void setStringValue(String key, String value) {
        editor.putString(key, value);
    }

    public void saveToFile() {
        editor.commit();
    }
}
