/*
 * Pull event listener whose callback ignores every state, so attaching it adds no behavior to pull
 * events.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.State;

// 上下拉监听
class SearchPageAdapter$4 implements PullToRefreshBase.OnPullEventListener {
    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {
    }
}
