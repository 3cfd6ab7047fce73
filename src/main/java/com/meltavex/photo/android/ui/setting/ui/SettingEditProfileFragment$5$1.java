/*
 * Runs on the UI thread after a head image upload succeeds. It reloads the avatar view from
 * userInfo's head URL, using the 120×120 head-icon variant and the default head drawable as a
 * placeholder.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

class SettingEditProfileFragment$5$1 implements Runnable {
	private SettingEditProfileFragment$5 parentResponse;

	SettingEditProfileFragment$5$1(SettingEditProfileFragment$5 parentResponse) {
		this.parentResponse = parentResponse;
	}

	@Override
	public void run() {
		LoadOptions options = new LoadOptions();
		// Width and height both take the setting_profile_head_size pixel size, so the load target
		// is square.
		int size = parentResponse.fragment.getResources().getDimensionPixelSize(
				R.dimen.setting_profile_head_size);
		options.setSize(size, size);
		options.placeholderResId = R.drawable.default_head;
		// getHeadUrl returns the URL that $5 stored just before posting this runnable.
		parentResponse.fragment.avatarImage.loadImage(NewsfeedImageHelper.getInstance()
				.getImageUrlForType(
						NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120,
						parentResponse.fragment.userInfo.getHeadUrl()), options,
						null);
	}
}
