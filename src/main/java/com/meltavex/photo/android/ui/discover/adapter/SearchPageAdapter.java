/*
 * Pager adapter that shows a fixed list of prebuilt views, one per page, adding a page's view to
 * the container when it is instantiated and removing it when it is destroyed. Its package-private
 * fields hold the shared state of the search screen. The listener and response classes in this
 * package read and write that state: keyword, next page index, the replace-or-append flag, and the
 * views to toggle.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.List;

public class SearchPageAdapter extends PagerAdapter {

    Activity activity;
    ListView listView;
    RenrenPullToRefreshListView pullToRefreshListView;
    LinearLayout loadingView;
    LinearLayout emptyView;
    SearchUserAdapter userAdapter;

    INetResponse searchResponse;
    int pageIndex;
    boolean isRefresh;
    String keyword;
    /**
     * One view per page, each added to the pager as its page object.
     */
    List<View> pageViews;

    public SearchPageAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison matches a page to its view.
        return view == object;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
