/*
 * Runs on the UI thread after a successful user info reply and fills the profile views from the
 * updated userInfo and locationJson.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

class SettingEditProfileFragment$7$1 implements Runnable {
	private SettingEditProfileFragment$7 parentResponse;

	SettingEditProfileFragment$7$1(SettingEditProfileFragment$7 parentResponse) {
		this.parentResponse = parentResponse;
	}

	@Override
	public void run() {
		this.parentResponse.fragment.nameText.setText(this.parentResponse.fragment.userInfo.getName());
		// Gender code 1 shows "男" and 2 shows "女"; any other code falls back to the text that
		// userInfo supplies.
		if (this.parentResponse.fragment.userInfo.getGenderCode() == 1) {
			this.parentResponse.fragment.genderText.setText("男");
		} else if (this.parentResponse.fragment.userInfo.getGenderCode() == 2) {
			this.parentResponse.fragment.genderText.setText("女");
		} else {
			this.parentResponse.fragment.genderText.setText(this.parentResponse.fragment.userInfo.getGenderText());
		}
		// The description is shown only when it is non-null and non-empty; otherwise the hint
		// string is shown. The != "" test compares references, so the length test is what catches
		// an empty string.
		if ((this.parentResponse.fragment.userInfo.getDescription() != null) && 
				(this.parentResponse.fragment.userInfo.getDescription() != "") &&
				(this.parentResponse.fragment.userInfo.getDescription().length() > 0)) {
			this.parentResponse.fragment.descriptionText.setText(this.parentResponse.fragment.userInfo.getDescription());
		} else {
			this.parentResponse.fragment.descriptionText
				.setText(this.parentResponse.fragment.getResources().getString(
					R.string.set_profile_description_hint));
		}
		// The avatar uses the 120×120 head-icon URL, a square target of the head size in pixels
		// and the default head drawable as placeholder.
		LoadOptions options = new LoadOptions();
		int dimen = this.parentResponse.fragment.getActivity().getResources().getDimensionPixelSize(
				R.dimen.setting_profile_head_size);
		options.setSize(dimen, dimen);
		options.placeholderResId = R.drawable.default_head;
		this.parentResponse.fragment.avatarImage.loadImage(NewsfeedImageHelper
				.getInstance().getImageUrlForType(
						NewsfeedImageHelper$PhotoType.HEAD_ICON_120_120,
						this.parentResponse.fragment.userInfo
								.getHeadUrl()), options, null);
		// Only a location with "nation_name" rebuilds locationString. Unlike loadUserInfo, this
		// version keeps only the city name: nation "X" with city "Y" gives "Y", and a nation
		// without a city gives "". Without nation_name, the previous locationString stays.
		if ((this.parentResponse.fragment.locationJson != null) &&
				(this.parentResponse.fragment.locationJson.containsKey("nation_name"))) {
			this.parentResponse.fragment.locationString = "";
			String city = this.parentResponse.fragment.locationJson.containsKey("city_name") ?
					this.parentResponse.fragment.locationJson.getString("city_name") : "";
			this.parentResponse.fragment.locationString = (this.parentResponse.fragment.locationString + city);
			int city_id = (this.parentResponse.fragment.locationJson.containsKey("city_id")) ?
					(int) this.parentResponse.fragment.locationJson.getNum("city_id") : 0;
		}
		// An empty locationString shows the prompt asking the user to set a location; otherwise
		// the built text is shown.
		this.parentResponse.fragment.locationText.setText(this.parentResponse.fragment.locationString.equals("") ? "没有设置,立即设置？" :
				this.parentResponse.fragment.locationString);
	}
}
