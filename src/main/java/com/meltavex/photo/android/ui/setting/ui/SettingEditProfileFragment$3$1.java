/*
 * Runs on the UI thread and passes the fragment's preferenceItems to the adapter, so the dialog
 * list shows the labels just fetched.
 */
package com.meltavex.photo.android.ui.setting.ui;

class SettingEditProfileFragment$3$1 implements Runnable {
	private SettingEditProfileFragment$3 parentResponse;

	SettingEditProfileFragment$3$1(SettingEditProfileFragment$3 parentResponse) {
		this.parentResponse = parentResponse;
	}

	@Override
	public void run() {
		parentResponse.fragment.preferenceAdapter.updateItems(this.parentResponse.fragment.preferenceItems);
	}
}
