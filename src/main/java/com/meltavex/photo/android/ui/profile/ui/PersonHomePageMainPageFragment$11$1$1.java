/*
 * Runnable that refreshes the follow UI after a relation change. It reaches the fragment through
 * listener.listener.fragment, applies the stored relation value to the follow layout, icon and
 * text through AddFollowedUtil, and then shows the user's follower count.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.ui.profile.utils.AddFollowedUtil;

class PersonHomePageMainPageFragment$11$1$1 implements Runnable {
	private PersonHomePageMainPageFragment$11$1 listener;
	private int relation;

	PersonHomePageMainPageFragment$11$1$1(PersonHomePageMainPageFragment$11$1 listener, int relation) {
		this.listener = listener;
		this.relation = relation;
	}

	 @Override
	 public void run() {
	 	AddFollowedUtil
	 			.applyFollowState(
	 					listener.listener.fragment.getActivity(),
	 					listener.listener.fragment.followLayout,
	 					listener.listener.fragment.followIcon,
	 					listener.listener.fragment.followText,
	 					relation);
	 	// fansLabel is bound to R.id.person_fans_count; concatenating with the empty string turns
	 	// the int count into text.
	 	listener.listener.fragment.fansLabel
	 			.setText(""
	 					+ listener.listener.fragment.userInfo.getFollowerCount());
	 }
	

}
