/*
 * Holds one friend's id, name initial, pinyin, avatar URL and selection flag, and prepares the
 * inherited search flags used when matching the friend by name.
 */
package com.meltavex.photo.android.friends;

import com.meltavex.photo.android.ui.base.AddFriendState;
import com.meltavex.photo.android.ui.base.BaseSearchItem;
import com.meltavex.photo.android.utils.PinyinUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendItem extends BaseSearchItem
        implements AddFriendState, Serializable {
    public long userId;
    public char initial;
    public String pinyin;
    public String headUrl;
    public boolean selected;

    public FriendItem() {
        new ArrayList();
        selected = false;
    }

    /**
     * Gives one false flag per character of the name's pinyin and clears hasChecked; the array
     * length follows the name at call time, so it must be run again if the name changes.
     */
    public final void initSearchFlags() {
        //拼音的总长度作为 checkedItems 的长度
        checkedItems = new boolean[(PinyinUtils.getPinyin(name).length())];
        hasChecked = false;
    }

    public interface PublicAccountSubType {
    }
}
