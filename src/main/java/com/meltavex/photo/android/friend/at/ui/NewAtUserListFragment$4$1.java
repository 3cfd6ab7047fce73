/*
 * Handles a tap on a row of the alphabetical list. It reads the tapped friend from allFriends and
 * builds the mention text. It returns that text to the calling activity as the
 * "selected_user_name" extra with RESULT_OK, then closes the activity.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.photo.android.friend.at.view.letter.LetterListView$OnItemClickListener;
import com.meltavex.photo.android.friends.FriendItem;

class NewAtUserListFragment$4$1 implements LetterListView$OnItemClickListener {
	private NewAtUserListFragment$4 parent;

	NewAtUserListFragment$4$1(NewAtUserListFragment$4 parent) {
		this.parent = parent;
	}

	@Override
	public final void onLetterClick(int position) {
		// position indexes allFriends directly, the same list the letter adapter was built from.
		FriendItem item = (FriendItem) parent.fragment.allFriends.get(position);
		if (item != null) {
			String userName = item.name;
			Bundle data = new Bundle();
			// When the caller already has the @ sign, only the name and suffix are returned; for a
			// friend named Ann the result is "Ann " rather than "@Ann ".
			if (parent.fragment.hasAtSymbol) {
				data.putString("selected_user_name", userName + parent.fragment.atSuffix);
			} else {
				data.putString("selected_user_name", "@" + userName + parent.fragment.atSuffix);
			}
			Intent intent = new Intent();
			intent.putExtras(data);

			parent.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			parent.fragment.getActivity().finish();
		} else {
			String TAG = parent.fragment.TAG;
		}
	}
}
