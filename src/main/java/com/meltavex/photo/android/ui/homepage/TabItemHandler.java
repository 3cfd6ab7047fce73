/*
 * Reacts to taps on the home tab bar: moves the pager to the chosen page without animation,
 * applies each tab's own behavior, then records the tab in currentTabIndex. Since currentTabIndex
 * is written last, each case compares it with index to tell a reselection from a switch. It also
 * answers the tab bar's publisher callbacks.
 */
package com.meltavex.photo.android.ui.homepage;

import android.os.Bundle;
import android.widget.Toast;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.utils.NotificationHelper;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.HomepageBottomTabbar;

class TabItemHandler implements HomepageBottomTabbar.TabItemClickListener
{
  private HomepageActivity activity;

  TabItemHandler(HomepageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onTabSelected(int index, Bundle data) {
    switch (index) {
      case 0:
        /*
         * 第一个，refresh
         */

        boolean byUser = false;

        // byUser is true only when the bundle flags a user click; a null bundle or a missing flag
        // counts as a programmatic select.
        if (data != null && data.getBoolean("arg_select_tab_by_user_click", false))
          byUser = true;

        // A pending refresh wins: the refresh is finished and the flag cleared instead of
        // scrolling. Otherwise a user tap on the feed while it is already the current tab scrolls
        // it to the top.
        if (this.activity.feedNeedsRefresh)
        {
          if (this.activity.feedFragment != null)
          {
            this.activity.feedFragment.finishRefresh();
            this.activity.feedFragment.hideTopBar();
          }
          this.activity.feedNeedsRefresh = false;
        }
        else if (byUser)
        {
          if ((this.activity.currentTabIndex == index) && (this.activity.feedFragment != null)) {
            this.activity.feedFragment.scrollToTop();
            this.activity.feedFragment.hideTopBar();
          }
        }

        // The first-tab dot is hidden on every selection of the feed tab.
        this.activity.tabbar.hideFirstTabDot();
        this.activity.viewPager.setCurrentItem(0, false);
        break;
      case 1:
        /*
         * 第二个，发现
         */
        if ((this.activity.viewPager.getCurrentItem() == index) && (index == this.activity.currentTabIndex))
          HomepageActivity.onDiscoverTabReselected();
        else {
          this.activity.viewPager.setCurrentItem(1, false);
        }

        UmengStatistics.onEvent(this.activity.getApplicationContext(), "AD-1007");

        break;
      case 2:
        /*
         * 第三个，新消息
         */
        if ((this.activity.viewPager.getCurrentItem() == index) && (!this.activity.hasUnreadMessages)) {
          this.activity.refreshMessageCenter();
        }

        if (this.activity.hasUnreadMessages)
        {
          // With unread messages the sub-tab is chosen by messageFlag after a notification launch,
          // otherwise by counts: attention 4 and comment 0 selects true, while attention 4 and
          // comment 1, or both 0, select false.
          if (this.activity.fromNotification){
            if (this.activity.messageFlag)
              this.activity.messageFragment.selectTab(true);
            else{
              this.activity.messageFragment.selectTab(false);
            }
            this.activity.fromNotification = false;
          }
          else
          {
            int attentionCount = SettingManager.getInstance().getAttentionUnreadMessageCount();
            int commentCount = SettingManager.getInstance().getCommentUnreadMessageCount();

            new StringBuilder().append(attentionCount);
            new StringBuilder().append(commentCount);
            if ((attentionCount > commentCount) && (commentCount == 0))
              this.activity.messageFragment.selectTab(true);
            else {
              this.activity.messageFragment.selectTab(false);
            }
          }
          // After choosing, the page is marked read, all notifications are cancelled and the
          // unread flag is cleared.
          this.activity.messageFragment.markCurrentPageRead();
          new NotificationHelper(PhotoApplication.getApplication()).cancelAll();
          this.activity.hasUnreadMessages = false;
        }

        // Badge, red point and stored unread count are cleared on every selection of this tab,
        // whether or not anything was unread.
        this.activity.tabbar.hideSecondTabBadge();
        SettingManager.getInstance().setShowMessageRedPoint(false);
        SettingManager.getInstance().setUnreadMessageCount(0);
        this.activity.viewPager.setCurrentItem(2, false);
        break;
      case 3:
        /*
         * 第四个，个人主页
         */
        if ((this.activity.viewPager.getCurrentItem() == index) && (index == this.activity.currentTabIndex))
          this.activity.profileFragment.scrollToTop();
        else {
          this.activity.viewPager.setCurrentItem(3, false);
        }
        break;
      default:
        break;
    }
    // Written after the switch so the cases above compared against the previous tab.
    this.activity.currentTabIndex = index;
  }

  @Override
  public final void onPublisherRelease() {
    Toast.makeText(this.activity, "关闭发布器", Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onPublisherClick()
  {
    // Logs an analytics event, then opens GalleryActivity through launchSingleMode with fixed
    // arguments.
    UmengStatistics.onEvent(PhotoApplication.getApplication(), "CD-2001");
    GalleryActivity.launchSingleMode(this.activity, 1, false, 0, true, 2);
  }
}
