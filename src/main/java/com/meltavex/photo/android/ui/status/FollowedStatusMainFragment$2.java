/*
 * Scroll listener for the status list that calls the base listener first and then drives a pending
 * scroll to the top, using the fragment's scrollToTopPending flag.
 */
package com.meltavex.photo.android.ui.status;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

class FollowedStatusMainFragment$2 extends ListViewPreloadScrollListener {
    private FollowedStatusMainFragment fragment;

    FollowedStatusMainFragment$2(FollowedStatusMainFragment followedStatusMainFragment, BaseAdapter adapter, RenrenPullToRefreshListView listView, int preloadCount) {
        super(adapter, listView, 5);
        this.fragment = followedStatusMainFragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // State 0 is idle: while a scroll to top is pending, each stop short of row 0 starts
        // another smooth scroll, and reaching row 0 clears the flag. State 1, a touch scroll,
        // clears it so the user's drag wins.
        switch (scrollState) {
            case 0:
                if (!this.fragment.scrollToTopPending) {
                    return;
                }
                if (this.fragment.listView.getFirstVisiblePosition() != 0) {
                    this.fragment.listView.smoothScrollToPosition(0);
                    return;
                } else {
                    this.fragment.scrollToTopPending = false;
                    return;
                }
            case 1:
                this.fragment.scrollToTopPending = false;
                return;
            default:
                return;
        }
    }
}
