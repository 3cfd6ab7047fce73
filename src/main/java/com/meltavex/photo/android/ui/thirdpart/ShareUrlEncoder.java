/*
 * Builds short share links for files, users and topics. Each id becomes a share id that carries a
 * source code in its last two decimal digits, offset by 100000. That share id is written in base
 * 62 once with each of two alphabets, and the two strings are joined after BASE_URL and a path.
 * The three public builders differ only in that path.
 */
package com.meltavex.photo.android.ui.thirdpart;

import java.util.HashMap;
import java.util.Map;

public class ShareUrlEncoder {

    /**
     * renren, pengyouquan, weixin and weibo map to codes 1 to 4; any other source, or null, adds
     * 0.
     */
    private static final Map SOURCE_CODES = new HashMap();
    /**
     * The builders read this at call time, while getBaseUrl returns DEFAULT_BASE_URL instead.
     */
    public static String BASE_URL = "http://short-link.example";
    private static String USER_PATH = "/u/";
    private static String TOPIC_PATH = "/t/";

    private static String DEFAULT_BASE_URL = "http://short-link.example";

    private static final char[] ENCODE_CHARS_PRIMARY = "Mqs8kHbclZgfpdDmzAJLXxPo13h27eRtQCFnUIuj9rBEYWOySvNiTaK45G06Vw"
            .toCharArray();
    private static final char[] ENCODE_CHARS_SECONDARY = "D4dxSziRk83EqusecTXfmrBwtIMWJ5ZGLY1V27lH9Kjb0OhnCPAygQ6UavpNoF"
            .toCharArray();

    /**
     * Keys are each primary character's code minus '0'; values are its position in the primary
     * alphabet.
     */
    private static final Map DECODE_MAP = new HashMap();

    static {
        for (int i = 0; i < ENCODE_CHARS_PRIMARY.length; i++) {
            DECODE_MAP.put(ENCODE_CHARS_PRIMARY[i] - '0', i);
        }

        SOURCE_CODES.put("renren", Integer.valueOf(1));
        SOURCE_CODES.put("pengyouquan", Integer.valueOf(2));
        SOURCE_CODES.put("weixin", Integer.valueOf(3));
        SOURCE_CODES.put("weibo", Integer.valueOf(4));
    }

    private ShareUrlEncoder() {

    }

    // Writes the value in base 62 using the given alphabet, most significant digit first.
    private static String encodeBase62(long shareId, char[] chars) {
        final StringBuilder sb = new StringBuilder();
        // Zero needs an explicit digit because the loop would append nothing; a negative value
        // yields an empty string.
        if (shareId == 0) {
            sb.append(chars[0]);
        }
        while (shareId > 0) {
            // Digits come out least significant first, hence the reverse at the end.
            sb.append(chars[(int) (shareId % 62)]);
            shareId /= 62;
        }
        return sb.reverse().toString();
    }

    public static String getFileUrl(long fileId, String source) {
        final long shareId = toShareId(fileId, source);
        final String primary = encodeBase62(shareId, ENCODE_CHARS_PRIMARY);
        final String secondary = encodeBase62(shareId, ENCODE_CHARS_SECONDARY);
        return BASE_URL + "/f/" + primary + secondary;
    }

    public static String getUserUrl(long userId, String source) {
        final long shareId = toShareId(userId, source);
        final String primary = encodeBase62(shareId, ENCODE_CHARS_PRIMARY);
        final String secondary = encodeBase62(shareId, ENCODE_CHARS_SECONDARY);
        return BASE_URL + USER_PATH + primary + secondary;
    }

    public static String getTopicUrl(long topicId, String source) {
        final long shareId = toShareId(topicId, source);
        final String primary = encodeBase62(shareId, ENCODE_CHARS_PRIMARY);
        final String secondary = encodeBase62(shareId, ENCODE_CHARS_SECONDARY);
        return BASE_URL + TOPIC_PATH + primary + secondary;
    }

    // The last two decimal digits carry the share source code; unknown sources add nothing.
    private static long toShareId(long fileId, String source) {
        // Example: fileId 5 with source weibo gives 500 + 4 + 100000 = 100504, which in base 62
        // has the digits 26, 9, 2.
        long shareId = fileId * 100;
        Integer code = (Integer) SOURCE_CODES.get(source);
        if (code != null) {
            shareId += code.intValue();
        }
        shareId += 100000;
        return shareId;
    }

    public static String getBaseUrl() {
        return DEFAULT_BASE_URL;
    }
}
