/*
 * Shows the empty view in place of the feed list after a failed load; tapping that view makes the
 * fragment request the data again.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;

class HomePageTabDiscoverFragment$7 implements Runnable {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$7(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.feedList.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
