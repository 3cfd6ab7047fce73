package com.meltavex.photo.android.utils;

import com.meltavex.photo.android.ui.base.BaseSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the items whose name contains the query, or whose pinyin contains it, or whose initials
 * start with it (case ignored). An empty query gives every item.
 */
public class PinyinSearch {

    /**
     * query must not be null, and every element of all must be a BaseSearchItem. filtered is not
     * read. A null list gives an empty result.
     */
    public static ArrayList search(String query, List all, List filtered) {
        ArrayList result = new ArrayList();
        if (all == null) {
            return result;
        }
        // Lowered once here, to match both the lowered name and the pinyin, which is already lower
        // case.
        String q = query.toLowerCase();
        for (Object o : all) {
            BaseSearchItem item = (BaseSearchItem) o;
            // An empty query keeps items with a null name as well.
            if (q.length() == 0 || matches(item.name, q)) {
                result.add(item);
            }
        }
        return result;
    }

    private static boolean matches(String name, String q) {
        if (name == null) {
            return false;
        }
        if (name.toLowerCase().contains(q) || PinyinUtils.getPinyin(name).contains(q)) {
            return true;
        }
        StringBuilder initials = new StringBuilder();
        // Readings zhang and san give initials "zs". "zs" then matches by initials, while "s"
        // matches only through the full pinyin "zhangsan".
        for (int i = 0; i < name.length(); i++) {
            String pinyin = PinyinUtils.charPinyin(name.charAt(i));
            if (pinyin.length() > 0) {
                initials.append(pinyin.charAt(0));
            }
        }
        return initials.toString().startsWith(q);
    }
}
