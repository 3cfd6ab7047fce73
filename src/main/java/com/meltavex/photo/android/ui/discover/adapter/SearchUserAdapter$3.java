/*
 * Click handler for a search result's avatar, matching the name handler. It sends the same
 * statistics event, looks up the item at the position captured at bind time, opens that user's
 * home page and saves the user's id, name and avatar URL as a chosen result.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.view.View;

import com.meltavex.photo.android.ui.hashtag.utils.SearchUserUtils;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class SearchUserAdapter$3 implements View.OnClickListener {
    private SearchUserAdapter adapter;
    private int position;

    SearchUserAdapter$3(SearchUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 统计搜索结果用户
        UmengStatistics.onEvent(adapter.activity,"AD-1005");
        // A null item skips both navigation and saving; the statistics event has already been sent
        // by then.
        SearchUserAdapter$UserItem item = adapter.getUserItem(position);
        if (item != null) {
            EnterPersonHomePageUtil.enterHomePage(adapter.activity, item.userId, item.userName);

            // 上报所选择的用户
            SearchUserUtils.getInstance().saveUser(item.userId, item.userName,
                    item.headUrl);

        }
    }
}
