/*
 * Listens for changes on one row's follow button and stores the new relation in that row's item,
 * narrowed to int, so the button shows the same state when the row is bound again. For relation
 * states 0 or 1, it also sends a statistics event whose type parameter is "204".
 */
package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.ui.attention.OnRelationChangedListener;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

class SearchUserAdapter$1 implements OnRelationChangedListener {
    private SearchUserAdapter adapter;
    private SearchUserAdapter$UserItem item;

    SearchUserAdapter$1(SearchUserAdapter adapter, SearchUserAdapter$UserItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onRelationChanged(long relationState) {
        // 更新点击的followButton的关系
        item.relation = (int) relationState;

        /** 统计搜索结果中关注或加好友数量 */
        if (relationState == 0 || relationState == 1) {
            // The map carries the event's extra parameters; one is sent per qualifying change.
            HashMap<String, String> v = new HashMap<String, String>();
            v.put("type", "204");
            UmengStatistics.onEventWithMap(adapter.activity,"AD-1004", v);
        }
    }
}
