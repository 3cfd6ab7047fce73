/*
 * Page-change listener for the banner pager that keeps the dot indicators and the fragment's
 * currentPosition in step with the selected page, and restarts the auto-scroll countdown after
 * each selection.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meltavex.photo.android.R;

class HomePageTabDiscoverFragment$3 implements ViewPager.OnPageChangeListener {
    private HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$3(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is a virtual index that keeps growing, so it is reduced modulo the real
        // banner count; e.g. position 203 with 3 banners marks dot 203 % 3 = 2.
        int index = position % fragment.bannerAdapter.getRealCount();
        for (int i = 0; i < fragment.indicatorGroup.getChildCount(); i++) {
            ImageView view = (ImageView) fragment.indicatorGroup.getChildAt(i);
            if (i == index) {
                view.setImageResource(R.drawable.page_finish);
            } else {
                view.setImageResource(R.drawable.page_idel);
            }
        }
        fragment.currentPosition = position;
        // Removing before posting leaves one pending step, so a swipe delays the next automatic
        // turn by a full 3000 ms.
        fragment.handler.removeCallbacks(fragment.autoScrollTask);
        fragment.handler.postDelayed(fragment.autoScrollTask, 3000);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
