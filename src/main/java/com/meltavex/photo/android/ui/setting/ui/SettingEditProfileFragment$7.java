/*
 * Handles the reply to the requestUserInfo call made by loadUserInfo. For a JSON object that
 * passes ServiceError's check with code 0, it updates the fragment's userInfo from the reply,
 * keeps the reply's "location" object in locationJson and posts $7$1 to redraw the views.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

class SettingEditProfileFragment$7 implements INetResponse {
	final SettingEditProfileFragment fragment;

	SettingEditProfileFragment$7(SettingEditProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			response.toJsonString();
			JsonObject res = (JsonObject) response;
			if (ServiceError.handleResponseWithToast(res, true)) {
				if ((res != null) && (res.getNum("code") == 0L)) {
					this.fragment.userInfo.updateFromJson(res);
					// $7$1 checks locationJson for null and for a "nation_name" key before it
					// reads it.
					this.fragment.locationJson = res.getJsonObject("location");

					this.fragment.getActivity().runOnUiThread(
							new SettingEditProfileFragment$7$1(this));
				}
			}
		}
	}
	
}
