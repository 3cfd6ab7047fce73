/*
 * Runs on the UI thread after the friend-list request fails, reading the "msg" string of the
 * server's JSON reply and showing it as a short toast.
 */
package com.meltavex.photo.android.friend.at.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.utils.Methods;

class NewAtUserListFragment$3$1 implements Runnable {
	private JsonValue response;

	NewAtUserListFragment$3$1(NewAtUserListFragment$3 parent, JsonValue response) {
		this.response = response;
	}

	@Override
	public void run() {
		String errorMsg = ((JsonObject) response).getString("msg");
		Methods.showShortToast(errorMsg);
	}
}
