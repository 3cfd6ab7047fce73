// Stand-in for the renamed pinyin4j fork (third.net.sourceforge.pinyin4renren): its table of Chinese characters.
// Lookups hand on to pinyin4j (com.belerweb:pinyin4j); release() frees the table once a friend
// list is indexed: here it drops the lookups kept so far.
package third.net.sourceforge.pinyin4renren;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.HashMap;
import java.util.Map;

public final class ChineseToPinyinResource {
    private static final Map<Character, String[]> TABLE = new HashMap<Character, String[]>();

    private ChineseToPinyinResource() {
    }

    /** The pinyin readings of one character (tone numbers kept), or null when it is not a Chinese character. */
    public static synchronized String[] getHanyuPinyinStringArray(char c) {
        if (!TABLE.containsKey(c)) {
            TABLE.put(c, PinyinHelper.toHanyuPinyinStringArray(c));
        }
        return TABLE.get(c);
    }

    public static synchronized void release() {
        TABLE.clear();
    }
}
