/*
 * Keeps the search screen in step with the search box text, and only afterTextChanged does any
 * work. After each edit it shows or hides the clear button. With an empty or whitespace-only query
 * it shows the alphabetical letter list. Otherwise it filters the fragment's full friend list
 * through PinyinSearch and shows either the matches or the empty view.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meltavex.photo.android.utils.PinyinSearch;

class NewAtUserListFragment$1 implements TextWatcher {
	private NewAtUserListFragment fragment;

	NewAtUserListFragment$1(NewAtUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		String TAG = fragment.TAG;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String TAG = fragment.TAG;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String TAG = fragment.TAG;
		
		if (!fragment.searchInput.getText().toString().isEmpty()) {
			fragment.clearButton.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
		} else {
			// An empty box drops the previous search results from the adapter, so old matches do
			// not stay in it.
			fragment.atUserAdapter.clearFriends();
			fragment.clearButton.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.GONE);
		}
		
		// The query is trimmed here, so a box holding only spaces still shows the clear button
		// above but lands in the letter-list branch below.
		String key = fragment.searchInput.getText().toString().trim();
		if (TextUtils.isEmpty(key.trim())) {
			fragment.letterListView.setVisibility(View.VISIBLE);
			fragment.pullToRefreshList.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
		} else {
			//字母搜索
			fragment.letterListView.setVisibility(View.GONE);
			
			// The previous filteredFriends is passed in and the returned list replaces it, and the
			// adapter is then handed that same list.
			fragment.filteredFriends = PinyinSearch.search(key.trim(), fragment.allFriends, fragment.filteredFriends);
			fragment.atUserAdapter.setFriends(fragment.filteredFriends);
			
			if (fragment.filteredFriends != null && fragment.filteredFriends.size() > 0) {
				fragment.emptyView.setVisibility(View.GONE);
				fragment.pullToRefreshList.setVisibility(View.VISIBLE);
				fragment.listView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.pullToRefreshList.setVisibility(View.GONE);
				fragment.listView.setVisibility(View.GONE);
			}
		}
	}
}
