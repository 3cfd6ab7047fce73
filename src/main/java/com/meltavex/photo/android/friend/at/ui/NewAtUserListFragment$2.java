/*
 * Runs on a background thread when friends are already cached. It rebuilds the fragment's
 * recent-friends list from the helper's recently mentioned records. It then hands the cached
 * friend list to updateFriendList, which posts the list build to the UI thread.
 */
package com.meltavex.photo.android.friend.at.ui;

import com.meltavex.photo.android.db.orm.model.RecentlyAtFriendModel;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

class NewAtUserListFragment$2 implements Runnable {
	private NewAtUserListFragment fragment;

	NewAtUserListFragment$2(NewAtUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// The existing list is reused and cleared; a new one is made only while the field is still
		// null.
		if (fragment.recentFriends != null) {
			fragment.recentFriends.clear();
		} else {
			fragment.recentFriends = new ArrayList();
		}
		LinkedList<RecentlyAtFriendModel> list = (LinkedList<RecentlyAtFriendModel>) FollowedUserHelper.getInstance().getRecentAtList();
		Iterator it = list.iterator();
		RecentlyAtFriendModel model;
		while (it.hasNext()) {
			model = (RecentlyAtFriendModel) it.next();
			if (model != null) {
				FriendItem item = new FriendItem();
				item.userId = model.userID;
				item.name = model.userName;
				item.headUrl = model.headUrl;
				if (model.mAleph != null) {
					item.initial = model.mAleph.charAt(0);
				}
				// selected marks the item as recently mentioned, and the letter list groups such
				// items under one shared heading instead of under their initial.
				item.selected = true;//标记为最近@过的人
				fragment.recentFriends.add(item);
			}
		}
		fragment.updateFriendList(FollowedUserHelper.friendList);
	}
}
