/*
 * Shared touch listener for the letter list and the search result list. It hides the soft keyboard
 * on any touch and returns false, so the touched view still handles the event.
 */
package com.meltavex.photo.android.friend.at.ui;

import android.view.MotionEvent;
import android.view.View;

class NewAtUserListFragment$5 implements View.OnTouchListener {
	private NewAtUserListFragment fragment;

	NewAtUserListFragment$5(NewAtUserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.hideKeyboard();
		return false;
	}
}
