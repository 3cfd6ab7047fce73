/*
 * Hides the soft keyboard whenever the user touches the letter index of the alphabetical list, by
 * calling the fragment's hideKeyboard.
 */
package com.meltavex.photo.android.friend.at.ui;

import com.meltavex.photo.android.friend.at.view.letter.LetterListView$ITouchLetterViewListener;

class NewAtUserListFragment$4$2 implements LetterListView$ITouchLetterViewListener {
	private NewAtUserListFragment$4 parent;

	NewAtUserListFragment$4$2(NewAtUserListFragment$4 parent) {
		this.parent = parent;
	}

	@Override
	public final void onTouchLetter() {
		parent.fragment.hideKeyboard();
	}
}
