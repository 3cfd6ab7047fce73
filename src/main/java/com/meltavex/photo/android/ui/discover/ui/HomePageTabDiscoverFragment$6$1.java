/*
 * Applies a fresh server response on the UI thread: it installs a new list adapter over the built
 * sections, shows the list, hides the empty view, replaces the banner feeds and then runs the
 * banner rebuild.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.util.SparseArray;
import android.view.View;

import com.meltavex.photo.android.ui.discover.adapter.DiscoverAdapter;
import com.meltavex.photo.android.ui.discover.data.Discover;

class HomePageTabDiscoverFragment$6$1 implements Runnable {
    private HomePageTabDiscoverFragment$6 outer;
    private SparseArray items;
    private Discover discover;

    HomePageTabDiscoverFragment$6$1(HomePageTabDiscoverFragment$6 outer, SparseArray items, Discover discover) {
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
        // Feeds must be refilled before the rebuild runs, since the rebuild reads this list;
        // runOnUiThread called from the UI thread runs it at once.
        outer.fragment.feeds.clear();
        outer.fragment.feeds.addAll(discover.feeds);
        outer.fragment.getActivity().runOnUiThread(new HomePageTabDiscoverFragment$4(outer.fragment));
    }
}
