/*
 * Banner pager adapter that loads each Feed's url into its holder's image and, only when exactly
 * one banner exists, attaches a tap handler to that image.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.Context;

import com.meltavex.photo.android.ui.discover.adapter.BannerViewPagerAdapter;
import com.meltavex.photo.android.ui.discover.data.Feed;

public class HomePageTabDiscoverFragment$DiscoverBannerAdapter extends BannerViewPagerAdapter {

    final HomePageTabDiscoverFragment fragment;

    public HomePageTabDiscoverFragment$DiscoverBannerAdapter(HomePageTabDiscoverFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void bindData(Object item, BannerViewPagerAdapter.BannerHolder holder) {
        Feed feed = (Feed) item;
        holder.image.setImageUri(feed.url);
    }

    @Override
    public final void bindView(Object item, BannerViewPagerAdapter.BannerHolder holder) {
        // With more than one banner no per-image listener is set; taps then go through the
        // fragment's onBannerTouched, which is registered on the pager.
        if( getRealCount() == 1){
            holder.image.setOnClickListener(new HomePageTabDiscoverFragment$DiscoverBannerAdapter$1(this, item));
        }
    }
}
