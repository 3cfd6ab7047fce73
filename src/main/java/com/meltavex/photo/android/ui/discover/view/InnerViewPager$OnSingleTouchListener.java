package com.meltavex.photo.android.ui.discover.view;

/**
 * Told when the banner pager is tapped without being dragged.
 */
public interface InnerViewPager$OnSingleTouchListener {
    /**
     * Called on lift when the touch stayed within the touch slop on both axes.
     */
    void onBannerTouched();
}
