/*
 * Cancel-button handler for the unfollow confirmation dialog that the fragment's onClick builds;
 * its only action is to dismiss the fragment's confirmDialog.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.View;

class PersonHomePageMainPageFragment$10 implements View.OnClickListener {

	private PersonHomePageMainPageFragment fragment;

	PersonHomePageMainPageFragment$10(PersonHomePageMainPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDialog.dismiss();
	}


}
