package com.meltavex.mobile.android.network.talk.db.orm.util;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * False for a null type; superClass must not be null. A class counts as a subclass of itself.
     */
    public static boolean isSubclassOf(Class type, Class superClass) {
        return type != null && superClass.isAssignableFrom(type);
    }

    /**
     * A list of strings as one column value (a JSON array); null stays null.
     */
    public static String getStringFromArrayList(ArrayList<String> list) {
        if (list == null) {
            return null;
        }
        return new JSONArray(list).toString();
    }

    /**
     * The reverse of getStringFromArrayList; null or unreadable text gives an empty list.
     */
    public static ArrayList<String> getArrayListFromString(String text) {
        ArrayList<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                // Items that are not strings come back as text, so [1,true] gives "1" and "true".
                list.add(array.optString(i));
            }
        } catch (JSONException e) {
            // Text that is not a JSON array is logged, and the empty list is returned.
            Log.e("Not a string list: " + text, e);
        }
        return list;
    }
}
