/*
 * Auto-scroll step: with more than one banner it advances the virtual position by one, moves the
 * pager there and posts itself again 3000 ms later; with one or no banner the chain stops until
 * something posts it again.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.ui.discover.Tansformer.DepthPageTransformer;

class HomePageTabDiscoverFragment$5 implements Runnable {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$5(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bannerAdapter.getRealCount() > 1) {
            fragment.currentPosition++;
            if( fragment.bannerPager != null ){
                fragment.bannerPager.setPageTransformer(true, new DepthPageTransformer());
                fragment.bannerPager.setCurrentItem(fragment.currentPosition);
            }
            fragment.handler.postDelayed(fragment.autoScrollTask, 3000);
        }
    }
}
