/*
 * Runs on the UI thread after each gender-save reply that is a JSON object. It syncs the gender
 * label and check marks with userInfo and hides the gender panel.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.view.View;

class SettingEditProfileFragment$6$2 implements Runnable {
	private SettingEditProfileFragment$6 parentResponse;

	SettingEditProfileFragment$6$2(SettingEditProfileFragment$6 parentResponse) {
		this.parentResponse = parentResponse;
	}

	@Override
	public void run() {
		this.parentResponse.fragment.refreshGenderView();
		this.parentResponse.fragment.genderPanel.setVisibility(View.GONE);
	}
}
