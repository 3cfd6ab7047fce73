/*
 * List scroll listener for the profile page that hands every scroll callback unchanged to
 * ListViewPreloadScrollListener.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

class PersonHomePageMainPageFragment$MyScrollListener extends ListViewPreloadScrollListener {

  public PersonHomePageMainPageFragment$MyScrollListener(PersonHomePageMainPageFragment fragment,
                                                         BaseAdapter adapter, RenrenPullToRefreshListView listView,
                                                         int counts) {

    // The superclass receives the adapter, the list view and the constant 4, so preload behaviour
    // comes entirely from ListViewPreloadScrollListener.
    super(adapter, listView, 4);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // Both overrides only delegate, which keeps the superclass's preload logic in effect.
    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    super.onScrollStateChanged(view, scrollState);

  }
}
