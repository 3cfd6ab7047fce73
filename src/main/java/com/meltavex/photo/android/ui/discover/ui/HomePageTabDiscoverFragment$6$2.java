/*
 * Applies sections and feeds parsed from the cached response on the UI thread, with the same steps
 * as the fresh-data path: new list adapter, list shown, empty view hidden, feeds replaced and the
 * banner rebuilt.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.util.SparseArray;
import android.view.View;

import com.meltavex.photo.android.ui.discover.adapter.DiscoverAdapter;
import com.meltavex.photo.android.ui.discover.data.Discover;

class HomePageTabDiscoverFragment$6$2 implements Runnable {
    private HomePageTabDiscoverFragment$6 outer;
    private SparseArray items;
    private Discover discover;

    HomePageTabDiscoverFragment$6$2(HomePageTabDiscoverFragment$6 outer, SparseArray items, Discover discover) {
        this.outer = outer;
        this.items = items;
        this.discover = discover;
    }

    @Override
    public void run() {
        outer.fragment.feedList.setAdapter(new DiscoverAdapter(outer.fragment.mContext, items));
        // shown again after a failed load ($7) hid it
        outer.fragment.feedList.setVisibility(View.VISIBLE);
        outer.fragment.emptyView.setVisibility(View.GONE);
        // The old feeds are cleared rather than appended to, so a repeated load does not duplicate
        // banners.
        outer.fragment.feeds.clear();
        outer.fragment.feeds.addAll(discover.feeds);
        outer.fragment.getActivity().runOnUiThread(new HomePageTabDiscoverFragment$4(outer.fragment));
    }
}
