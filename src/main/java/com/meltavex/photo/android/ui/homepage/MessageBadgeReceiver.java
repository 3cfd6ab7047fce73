/*
 * On a message event, updates the message tab's badge from the unread count stored in
 * SettingManager.
 */
package com.meltavex.photo.android.ui.homepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.photo.android.utils.SettingManager;

class MessageBadgeReceiver extends BroadcastReceiver {
  private HomepageActivity activity;

  MessageBadgeReceiver(HomepageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int updateCount = SettingManager.getInstance().getUnreadMessageCount();

    // Tab 2 is the message tab: while it shows, the stored count is reset to 0 and the badge
    // hidden; elsewhere a count of 3 shows as the badge and 0 hides it. A positive count always
    // sets hasUnreadMessages.
    if (this.activity.currentTabIndex != 2) {
      if (updateCount > 0) {
        this.activity.tabbar.setBadgeCount(updateCount);
        this.activity.hasUnreadMessages = true;
      } else {
        this.activity.tabbar.hideSecondTabBadge();
      }
    } else {
      if (updateCount > 0) {
        this.activity.hasUnreadMessages = true;
      }

      SettingManager.getInstance().setUnreadMessageCount(0);
      this.activity.tabbar.hideSecondTabBadge();
    }
  }
}
