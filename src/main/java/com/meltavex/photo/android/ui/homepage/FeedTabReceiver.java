/*
 * On the publish-success broadcast, switches the tab bar to the feed tab (index 0) and tells the
 * feed fragment to finish its refresh.
 */
package com.meltavex.photo.android.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeedTabReceiver extends BroadcastReceiver {
  private HomepageActivity activity;

  FeedTabReceiver(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    this.activity.tabbar.selectTab(0);
    this.activity.finishFeedRefresh();
  }
}
