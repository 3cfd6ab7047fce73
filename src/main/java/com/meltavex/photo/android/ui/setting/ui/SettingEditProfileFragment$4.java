/*
 * Runnable that reads a "cover_url" string from the extras of its intent field and passes it to
 * UserInfo.ignoreString; a null intent, bundle or URL does nothing.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.photo.android.utils.UserInfo;

class SettingEditProfileFragment$4
	implements Runnable {
	private Intent intent;

	@Override
	public void run() {
		if (this.intent != null) {
			Bundle bundle = this.intent.getExtras();
			if (bundle != null) {
				String url = bundle.getString("cover_url");
				if (url != null)
					UserInfo.getInstance().ignoreString(url);
			}
		}
	}
}
