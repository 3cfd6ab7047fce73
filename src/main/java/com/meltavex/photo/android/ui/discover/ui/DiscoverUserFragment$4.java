/*
 * Handles pull-down refresh and load-more for the user list. It sets the fragment flags that
 * DiscoverUserFragment$6$1 later reads and clears.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

class DiscoverUserFragment$4 implements RenrenPullToRefreshListView.OnPullDownListener {
	
	private DiscoverUserFragment fragment;
	
	DiscoverUserFragment$4(DiscoverUserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// A refresh restarts paging at page 0 through refreshUsers and also reloads the talent
		// header.
		this.fragment.isRefreshing = true;
		this.fragment.isLoadingMore = false;
		this.fragment.refreshUsers();
		this.fragment.loadTalentTop();
	}

	@Override
	public final void onLoadMore() {
		this.fragment.isRefreshing = false;
		this.fragment.isLoadingMore = true;
		// The page index is raised before the request, so after a refresh at page 0 the first
		// load-more asks for page 1.
		this.fragment.pageIndex += 1;
		ServiceProvider.requestRecommendPageHot(this.fragment.pageIndex, DiscoverUserFragment.PAGE_SIZE, this.fragment.userListResponse);
	}
}
