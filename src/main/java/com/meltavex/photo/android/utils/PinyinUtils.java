package com.meltavex.photo.android.utils;

import third.net.sourceforge.pinyin4renren.ChineseToPinyinResource;

/**
 * The pinyin of a name: each Chinese character by its first reading, without tone, in lower
 * case; other characters stay as they are, in lower case.
 */
public class PinyinUtils {
    private final String fullPinyin;

    private PinyinUtils(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public static PinyinUtils parseName(String name) {
        // The full pinyin is worked out once and kept.
        return new PinyinUtils(getPinyin(name));
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public static String getPinyin(String name) {
        StringBuilder pinyin = new StringBuilder();
        if (name == null) {
            // A null name gives "".
            return "";
        }
        for (int i = 0; i < name.length(); i++) {
            // Readings are joined with no separator, so zhang and san become "zhangsan".
            pinyin.append(charPinyin(name.charAt(i)));
        }
        return pinyin.toString();
    }

    /**
     * The upper-case first letter of the name's pinyin, or '#' when it does not start with a letter.
     */
    public static char getFirstLetter(String name) {
        String pinyin = getPinyin(name);
        if (pinyin.length() > 0) {
            char first = Character.toUpperCase(pinyin.charAt(0));
            // A name starting with a digit or symbol gives '#', and so does a null or empty name.
            if (first >= 'A' && first <= 'Z') {
                return first;
            }
        }
        return '#';
    }

    static String charPinyin(char c) {
        String[] readings = ChineseToPinyinResource.getHanyuPinyinStringArray(c);
        // Characters the resource has no reading for keep their own form, lower-cased.
        if (readings == null || readings.length == 0) {
            return String.valueOf(Character.toLowerCase(c));
        }
        // A reading carries a tone digit and writes ü as "u:", so "lu:3" becomes "lv".
        return readings[0].replaceAll("[0-9]", "").replace("u:", "v");
    }
}
