/*
 * Click handler for a search result's name. It sends a statistics event, then fetches the user
 * item at the position captured when the row was bound. It opens that user's home page and saves
 * the user's id, name and avatar URL as a chosen search result.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.view.View;

import com.meltavex.photo.android.ui.hashtag.utils.SearchUserUtils;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class SearchUserAdapter$2 implements View.OnClickListener {
    private SearchUserAdapter adapter;
    private int position;

    SearchUserAdapter$2(SearchUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // 统计搜索结果用户
        UmengStatistics.onEvent(adapter.activity,"AD-1005");
        // The item is read when the row is tapped, not when it is bound; a null item skips
        // navigation, but the event has already been sent.
        SearchUserAdapter$UserItem item = adapter.getUserItem(position);
        if (item != null) {
            EnterPersonHomePageUtil.enterHomePage(adapter.activity, item.userId, item.userName);

            // 上报所选择的用户
            SearchUserUtils.getInstance().saveUser(item.userId, item.userName,
                    item.headUrl);

        }
    }
}
