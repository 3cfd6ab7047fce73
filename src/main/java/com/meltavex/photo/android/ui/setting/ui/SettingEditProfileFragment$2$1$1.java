/*
 * Runs on the UI thread once the server accepts new labels. It joins the selected item values with
 * spaces, shows them in preferenceText and stores them on userInfo.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.ui.setting.adapter.PreferenceItemAdapter;

class SettingEditProfileFragment$2$1$1 implements Runnable {
	private SettingEditProfileFragment$2$1 parentResponse;

	SettingEditProfileFragment$2$1$1(SettingEditProfileFragment$2$1 parentResponse) {
		this.parentResponse = parentResponse;
	}

	@Override
	public void run() {
		// joinValues needs a non-empty map; $2 sends the request only when the joined keys were
		// non-empty.
		String labels = SettingEditProfileFragment.joinValues(
				PreferenceItemAdapter.selectedItems).toString();
		this.parentResponse.parentListener.fragment.preferenceText
				.setText(labels);
		this.parentResponse.parentListener.fragment.userInfo
				.setLabels(labels);
	}
}
