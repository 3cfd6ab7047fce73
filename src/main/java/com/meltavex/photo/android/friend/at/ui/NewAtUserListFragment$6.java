/*
 * Handles taps in the search result list by looking up the tapped friend in the search adapter. It
 * returns the friend's name as the "selected_user_name" extra, with an @ prefix unless the caller
 * already has one, and finishes the activity with RESULT_OK.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.friends.FriendItem;

class NewAtUserListFragment$6 implements AdapterView.OnItemClickListener {
	private NewAtUserListFragment fragment;

	NewAtUserListFragment$6(NewAtUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is reduced by one before lookup, so list position 1 maps to the adapter's
		// first friend. A null item returns no result.
		FriendItem item = fragment.atUserAdapter.getFriend(position - 1);
		if (item != null) {
			String userName = item.name;
			Bundle data = new Bundle();
			if (fragment.hasAtSymbol) {
				data.putString("selected_user_name", userName + fragment.atSuffix);
			} else {
				data.putString("selected_user_name", "@" + userName + fragment.atSuffix);
			}

			Intent intent = new Intent();
			intent.putExtras(data);

			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
		} else {
			String TAG = fragment.TAG;
		}
	}
}
