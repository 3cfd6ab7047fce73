/*
 * Called by the sliding page adapter when the last page becomes current.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

public interface FeedTerminalSlidingPageAdapter$ILoadMore {
    void onLoadMore();
}
