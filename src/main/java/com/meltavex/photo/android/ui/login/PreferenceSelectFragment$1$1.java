/*
 * Runnable that hands the fragment's parsed preference list to its adapter; it is posted to the UI
 * thread after the list loads.
 */
package com.meltavex.photo.android.ui.login;

class PreferenceSelectFragment$1$1 implements Runnable {
	private PreferenceSelectFragment$1 owner;

	PreferenceSelectFragment$1$1(PreferenceSelectFragment$1 callback) {
		this.owner = callback;
	}

	@Override
	public void run() {
		this.owner.fragment.adapter
				.setItems(this.owner.fragment.itemList);
	}
}
