/*
 * When the user pulls the feed list down, clears the pending-refresh flag and hides the first-tab
 * dot that FeedMessageReceiver set.
 */
package com.meltavex.photo.android.ui.homepage;

import com.meltavex.photo.android.ui.newsfeed.ui.HomePageTabFeedFragment;

class FeedPullDownHandler implements HomePageTabFeedFragment.OnNewsfeedListPullDownListener {
  private HomepageActivity activity;

  FeedPullDownHandler(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPullDownRefresh() {
    this.activity.feedNeedsRefresh = false;
    this.activity.tabbar.hideFirstTabDot();
  }
}
