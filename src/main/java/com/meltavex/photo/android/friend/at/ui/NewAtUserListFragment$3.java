/*
 * Callback for the network request made when no friends are cached. It first rebuilds the
 * fragment's recent-friends list from the helper's stored recent mentions, the same way the
 * background loader does. Then it checks the reply. On success it parses the followed groups from
 * the JSON and passes them to updateFriendList. On failure it posts a toast with the server's
 * message to the UI thread.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.app.Activity;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.friends.FriendItem;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

import com.meltavex.photo.android.db.orm.model.RecentlyAtFriendModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

class NewAtUserListFragment$3 implements INetResponse {
	private NewAtUserListFragment fragment;

	NewAtUserListFragment$3(NewAtUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue value) {
		Methods.logWithCaller(value.toJsonString());
		if (fragment.recentFriends != null) {
			fragment.recentFriends.clear();
		} else {
			fragment.recentFriends = new ArrayList();
		}
		// Recent friends are filled before the reply is checked, so they are in place when the
		// list build posted by updateFriendList reads them.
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
				item.selected = true;//标记为最近@过的人
				fragment.recentFriends.add(item);
			}
		}

		JsonObject json = (JsonObject)value;
        // A true return from ServiceError is the success path that parses and shows the friends.
        if (ServiceError.handleResponseWithToast(json, false)) {
        ArrayList followedList = FollowedUserHelper.parseFollowedGroups(json);
			fragment.updateFriendList(followedList);
		} else {
			// getActivity() returns null once the fragment is detached, and in that case the error
			// toast is dropped.
			Activity activity = fragment.getActivity();
			if (activity != null) {
				activity.runOnUiThread(new NewAtUserListFragment$3$1(this, value));
			}
		}
    }

}
