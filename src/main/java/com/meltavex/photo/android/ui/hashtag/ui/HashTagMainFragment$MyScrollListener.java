/*
 * Scroll listener used for both tabs. Besides the preload behavior it inherits, it keeps the
 * floating sort bar and the share bar in step with the list. On each scroll it hides the sort bar
 * while the header's own tab row is on screen. It also saves the first visible position and its
 * top offset for the active tab, so that tab switches can restore them. The share bar is shown or
 * hidden from scrollDirection and the list ends, and going idle clears scrollDirection.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

 class HashTagMainFragment$MyScrollListener extends ListViewPreloadScrollListener {

    private HashTagMainFragment fragment;

    public HashTagMainFragment$MyScrollListener(HashTagMainFragment fragment, BaseAdapter adapter,
                                                RenrenPullToRefreshListView listView, int iconNum) {
        super(adapter, listView, 4);
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        int realFirstVisibleItem = fragment.listView.getFirstVisiblePosition();
        int[] loc2 = new int[2];
        int[] loc = new int[2];
        fragment.sortBar.getLocationOnScreen(loc2);
        fragment.headerView.findViewById(R.id.header).getLocationOnScreen(loc);
        // These are screen y coordinates. While the top of the header view is at or below the top
        // of the sort bar and the first visible row is 2 or less, the header's tabs are visible,
        // so the floating bar is hidden.
        if ((loc[1] >= loc2[1]) && realFirstVisibleItem <= 2) {
            fragment.sortBar.setVisibility(View.INVISIBLE);
        } else {
            fragment.sortBar.setVisibility(View.VISIBLE);
        }
        if (fragment.isHotMode) {
            fragment.hotFirstPosition = realFirstVisibleItem;
            View newView = fragment.listView.getChildAt(0);
            // An empty list has no child 0, so the top offset falls back to 0.
            fragment.hotScrollTop = (newView == null) ? 0 : newView.getTop();
        } else {
            fragment.newFirstPosition = realFirstVisibleItem;
            View newView = fragment.listView.getChildAt(0);
            fragment.newScrollTop = (newView == null) ? 0 : newView.getTop();
        }

        if (fragment.scrollDirection == HashTagMainFragment.SCROLL_DOWN && firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            //滑到底部的时候重置滑动方向, 使分享栏显示
            fragment.scrollDirection = HashTagMainFragment.SCROLL_NONE;
        }

        // This test uses firstVisibleItem from the callback, while the sort bar test above uses
        // the list's own first visible position.
        if ((fragment.scrollDirection == HashTagMainFragment.SCROLL_UP) || (firstVisibleItem <= 2) || (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
            //上滑的时候, 滑到顶部的时候, 滑到底部的时候显示分享栏
            fragment.showShareBar();
        } else if (fragment.scrollDirection == HashTagMainFragment.SCROLL_DOWN) {
            fragment.hideShareBar();
        }
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.scrollDirection = HashTagMainFragment.SCROLL_NONE;
        }
        super.onScrollStateChanged(view, scrollState);
    }
}
