/*
 * Builds the alphabetical friend list on the UI thread. It appends the recent friends, then the
 * given friends, to allFriends. It derives one heading key and one index letter per entry and
 * passes both lists to the letter view. Then it attaches a fresh adapter and the listeners for row
 * taps and letter touches. With no entries it shows the empty view instead.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.view.View;

import com.meltavex.photo.android.friend.at.view.letter.MyLetterAdapter;
import com.meltavex.photo.android.friends.FriendItem;

import java.util.ArrayList;
import com.meltavex.photo.android.R;

class NewAtUserListFragment$4 implements Runnable {
	final NewAtUserListFragment fragment;
	private ArrayList friends;

	NewAtUserListFragment$4(NewAtUserListFragment fragment, ArrayList friends) {
		this.fragment = fragment;
		this.friends = friends;
	}

	@Override
	public void run() {
		ArrayList mks = new ArrayList();
		ArrayList mis = new ArrayList();
		
		// Recent friends are added first, so their rows lead the list.
		fragment.allFriends.addAll(fragment.recentFriends);
		fragment.allFriends.addAll(friends);
		
		if ((fragment.allFriends != null) && (fragment.allFriends.size() > 0)) {
			fragment.emptyView.setVisibility(View.GONE);
			fragment.letterListView.setVisibility(View.VISIBLE);
			for (int i = 0; i < fragment.allFriends.size(); i++) {
				// mis gets each entry's initial and mks gets its section heading. A recent friend
				// with initial 'L' adds "L" to mis but the recent heading to mks, so all recent
				// friends share one group.
				mis.add(String.valueOf(((FriendItem) fragment.allFriends.get(i)).initial));
				if (((FriendItem) fragment.allFriends.get(i)).selected) {
					mks.add("最近@过的人");
				} else {
					mks.add(String.valueOf(((FriendItem) fragment.allFriends.get(i)).initial));
				}
			}

			fragment.letterListView.setup(R.id.alpha, R.id.alpha, mks, mis);

			fragment.letterAdapter = new MyLetterAdapter(fragment.getActivity(), fragment.allFriends);
			fragment.letterListView.setAdapter(fragment.letterAdapter);
			fragment.letterAdapter.notifyDataSetChanged();

			fragment.letterListView.setOnLetterItemClickListener(new NewAtUserListFragment$4$1(this));

			fragment.letterListView.setOnTouchLetterListener(new NewAtUserListFragment$4$2(this));
		} else {
			fragment.letterListView.setVisibility(View.GONE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}

}
