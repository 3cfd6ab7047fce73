/*
 * Called by the sliding page adapter once for each page that newly becomes current.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

public interface FeedTerminalSlidingPageAdapter$IAddLog {
    void onPageSelected();
}
