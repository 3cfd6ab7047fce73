/*
 * On a feed-message broadcast, flags the feed as needing a refresh and shows the first tab's dot;
 * FeedPullDownHandler and TabItemHandler clear both again.
 */
package com.meltavex.photo.android.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedMessageReceiver extends BroadcastReceiver {
  private HomepageActivity activity;

  FeedMessageReceiver(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) { this.activity.feedNeedsRefresh = true;
    this.activity.tabbar.showFirstTabDot();
  }
}
