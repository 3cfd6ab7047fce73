/*
 * Tap handler for a lone banner image: it cancels the pending auto-scroll step and opens the feed
 * bound to that image through the fragment's openFeed.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;

import com.meltavex.photo.android.ui.discover.data.Feed;

class HomePageTabDiscoverFragment$DiscoverBannerAdapter$1 implements View.OnClickListener {
    private HomePageTabDiscoverFragment$DiscoverBannerAdapter adapter;
    private Object feed;

    HomePageTabDiscoverFragment$DiscoverBannerAdapter$1(HomePageTabDiscoverFragment$DiscoverBannerAdapter adapter, Object feed) {
        this.adapter = adapter;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.handler.removeCallbacks(adapter.fragment.autoScrollTask);
        adapter.fragment.openFeed((Feed) feed);
    }
}
