/*
 * Rebuilds the banner from the fragment's feeds list on the UI thread: it stops auto-scroll,
 * clears the dots, loads the feeds into the adapter, jumps the pager to a far-out virtual
 * position, draws one dot per banner when there is more than one, and restarts the countdown.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;
import android.widget.ImageView;

import com.meltavex.photo.android.R;

class HomePageTabDiscoverFragment$4 implements Runnable {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$4(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.removeCallbacks(fragment.autoScrollTask);
        fragment.setBannerVisible(true);
        fragment.indicatorGroup.removeAllViews();
        // With no feeds it returns before reposting, so auto-scroll stays stopped and no dots are
        // shown.
        if (fragment.feeds.size() == 0) {
            return;
        }
        fragment.bannerAdapter.setItems(fragment.feeds);
        // a multiple of the feed count, so the first feed is shown at start
        fragment.currentPosition = fragment.feeds.size() * 100;
        fragment.bannerPager.setCurrentItem(fragment.currentPosition);
        fragment.setBannerVisible(true);
        fragment.indicatorGroup.setVisibility(View.GONE);
        if (fragment.bannerAdapter != null) {
            int size = fragment.bannerAdapter.getRealCount();
            // A single banner gets no dots; with 3 banners currentPosition is 300, and 300 % 3 = 0
            // marks the first of three dots.
            if (size > 1) {
                fragment.indicatorGroup.setVisibility(View.VISIBLE);
                int index = fragment.currentPosition % size;
                for (int i = 0; i < size; i++) {
                    ImageView view = new ImageView(fragment.getActivity());
                    if (i == index) {
                        view.setImageResource(R.drawable.page_finish);
                    } else {
                        view.setImageResource(R.drawable.page_idel);
                    }
                    view.setPadding(fragment.indicatorPadding, 0, 0, 0);
                    fragment.indicatorGroup.addView(view);
                }
            }
        }
        fragment.handler.postDelayed(fragment.autoScrollTask, 3000);
    }
}
