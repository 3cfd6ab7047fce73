/*
 * Static wrappers over the app's default SharedPreferences, which are fetched through
 * AppInfo.getContext() on every call. Writes use commit, so each change is written before the
 * method returns. A string list is stored as one JSON array string and parsed back the same way.
 */
package com.meltavex.photo.android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SharedPrefHelper {
    public static void saveStringList(String key, ArrayList<String> value, boolean replace) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(AppInfo.getContext());
        SharedPreferences.Editor editor = sp.edit();
        if (sp.contains(key)) {
            editor.remove(key);
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < value.size(); i++) {
            array.put(value.get(i));
        }
        // An empty list stores null, which SharedPreferences treats as removing the key, so
        // getStringList later returns an empty list. A list of a and b is stored as the string
        // ["a","b"].
        if (!value.isEmpty()) {
            editor.putString(key, array.toString());
        } else {
            editor.putString(key, null);
        }
        // The earlier remove and this put are applied together by a single commit.
        editor.commit();
    }

    public static void saveBoolean(String key, boolean load) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(AppInfo.getContext());

        sp.edit().putBoolean(key, load).commit();
    }

    public static ArrayList<String> getStringList(String key) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(AppInfo.getContext());
        String url = sp.getString(key, null);

        ArrayList<String> stringArray = new ArrayList<String>();
        if (url != null) {
            JSONArray array;
            try {
                // A missing key, or text that is not a JSON array, gives an empty list. optString
                // returns each element as a string.
                array = new JSONArray(url);

                for (int i = 0; i < array.length(); i++) {
                    stringArray.add(array.optString(i));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return stringArray;
    }

    public static boolean getBoolean(String key, boolean isChecked) {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(AppInfo.getContext());
        return sp.getBoolean(key, isChecked);

    }

    public static void saveString(String key, String load) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(AppInfo.getContext());

        sp.edit().putString(key, load).commit();
    }

    public static String getString2(String key, String defaultVaule) {

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(AppInfo.getContext());
        return sp.getString(key, defaultVaule);

    }

}
