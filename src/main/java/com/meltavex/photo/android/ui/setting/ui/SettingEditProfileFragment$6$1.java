/*
 * Runs on the UI thread after a gender change succeeds and calls loadUserInfo, which redraws the
 * profile and requests fresh user info.
 */
package com.meltavex.photo.android.ui.setting.ui;

class SettingEditProfileFragment$6$1 implements Runnable {
	private SettingEditProfileFragment$6 parentResponse;

	SettingEditProfileFragment$6$1(SettingEditProfileFragment$6 parentResponse) {
		this.parentResponse = parentResponse;
	}

	@Override
	public void run() {
		this.parentResponse.fragment.loadUserInfo();
	}
}
