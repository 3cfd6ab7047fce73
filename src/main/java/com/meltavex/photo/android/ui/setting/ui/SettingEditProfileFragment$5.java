/*
 * Handles the reply to the avatar upload started in onActivityResult. For a JSON object that
 * passes ServiceError's check with code 0, it toasts success, stores the returned "url" as the
 * head URL and posts $5$1 to redraw the avatar. If the check fails, it toasts the upload error.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class SettingEditProfileFragment$5 implements INetResponse {
	final SettingEditProfileFragment fragment;

	SettingEditProfileFragment$5(SettingEditProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {

		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			if (ServiceError.handleResponseWithToast(object, true)) {
				// A reply that passes the check but has a nonzero code shows no toast and keeps
				// the old avatar.
				if (object.getNum("code") == 0L) {
					Methods.showShortToast(fragment.getResources().getString(
							R.string.setting_phone_cover_upload_success));
					String coverUrl = object.getString("url");
					// The URL is stored before $5$1 is posted because $5$1 reads the head URL from
					// the fragment's userInfo, which loadUserInfo took from
					// UserInfo.getInstance().
					UserInfo.getInstance().setHeadUrl(coverUrl);
					fragment.getActivity().runOnUiThread(
							new SettingEditProfileFragment$5$1(this));
				}
			} else {
				Methods.showShortToast(fragment.getResources().getString(
						R.string.setting_phone_cover_upload_error));
			}
		}
	}
}
