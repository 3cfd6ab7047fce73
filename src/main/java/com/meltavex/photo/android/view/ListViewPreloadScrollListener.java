/*
 * A scroll listener that triggers load-more ahead of the list's end, a given number of items
 * early.
 */
package com.meltavex.photo.android.view;

import android.widget.BaseAdapter;

import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class ListViewPreloadScrollListener extends ListViewScrollListener {
	
	private int preloadThreshold = 5;
	
	public ListViewPreloadScrollListener(BaseAdapter adapter,
			RenrenPullToRefreshListView pullToRefreshView, int preloadThreshold) {
		super(adapter, pullToRefreshView);
		this.preloadThreshold = preloadThreshold;
		// The threshold passed in replaces the default 5 and drives the parent's early-trigger
		// test in onScroll.
		this.threshold = this.preloadThreshold;
	}
}
