/*
 * Applies one page of recommended users on AppInfo's handler, then ends any refresh or load-more
 * in progress.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;

class DiscoverUserFragment$6$1 implements Runnable {
	private DiscoverUserFragment$6 response;
	private JsonObject result;

	DiscoverUserFragment$6$1(DiscoverUserFragment$6 response,
			JsonObject result) {
		this.response = response;
		this.result = result;
	}

	@Override
	public void run() {
		DiscoverUserFragment fragment = this.response.fragment;
		if (ServiceError.handleResponse(this.result)) {
			// friends is read without a null check, so a reply that passes handleResponse must
			// contain it.
			JsonArray friends = this.result.getJsonArray("friends");
			ArrayList friendList = new ArrayList();
			for (int j = 0; j < friends.size(); j++) {
				JsonObject friend = (JsonObject) friends.get(j);
				CommonUserListAdapter.CommonUserItem user = DiscoverUserFragment
						.parseUserItem(friend);
				new StringBuilder().append("for loop: friend item = ")
						.append(user.userName).append(",  ")
						.append(j).toString();
				friendList.add(user);
			}
			// isLoadingMore, set by the load-more callback, decides between appending a page and
			// replacing the whole list.
			if (fragment.isLoadingMore) {
				fragment.userAdapter.addItems(friendList);
			} else {
				fragment.userAdapter.setItems(friendList);
			}
			long hasMore = this.result.getNum("has_more");
			// Auto load-more stays on only while has_more is nonzero and pageIndex is below 20. At
			// pageIndex 19 it stays on, the next load asks for page 20, and that reply turns it
			// off.
			if (hasMore != 0L && fragment.pageIndex < 20)
				fragment.pullToRefreshList
						.setAutoLoadMoreEnabled(true);
			else {
				fragment.pullToRefreshList
						.setAutoLoadMoreEnabled(false);
			}
		}
		// The flags are cleared and both completion calls run even when handleResponse fails, so
		// the list also leaves its loading state on errors.
		if (fragment.isLoadingMore)
			fragment.isLoadingMore = false;
		if (fragment.isRefreshing)
			fragment.isRefreshing = false;
		fragment.pullToRefreshList.refreshComplete();
		fragment.pullToRefreshList.loadMoreComplete();
	}
}
