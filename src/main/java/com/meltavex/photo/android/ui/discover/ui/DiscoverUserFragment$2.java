/*
 * Adds scroll-to-top handling to the preloading scroll listener, driven by the fragment's
 * needScrollToTop flag.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

class DiscoverUserFragment$2 extends ListViewPreloadScrollListener {
	private DiscoverUserFragment fragment;

	DiscoverUserFragment$2(DiscoverUserFragment fragment, BaseAdapter adapter, RenrenPullToRefreshListView pullToRefreshView, int preloadCount) {
		super(adapter, pullToRefreshView, 5);
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		super.onScrollStateChanged(listView, scrollState);
		// State 0 is AbsListView idle and 1 is touch scroll. Each time scrolling settles, another
		// smooth scroll toward row 0 starts, until row 0 is first visible and the flag is cleared.
		// A finger drag cancels the request.
		if (scrollState == 0) {
			if (this.fragment.needScrollToTop) {
				if (this.fragment.listView.getFirstVisiblePosition() != 0) {
					this.fragment.listView.smoothScrollToPosition(0);
				} else {
					this.fragment.needScrollToTop = false;
				}
			}
		} else if (scrollState == 1)
			this.fragment.needScrollToTop = false;
	}
}
