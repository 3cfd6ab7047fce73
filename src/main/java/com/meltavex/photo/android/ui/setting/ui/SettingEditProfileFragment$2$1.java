/*
 * Handles the reply to the label-binding request sent by $2. A JSON object that passes
 * ServiceError's check with code 0 shows a success toast and posts $2$1$1 to show the new labels.
 * A reply the check rejects shows the failure toast, and a reply that is not a JSON object is
 * ignored.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class SettingEditProfileFragment$2$1 implements INetResponse {
	final SettingEditProfileFragment$2 parentListener;

	SettingEditProfileFragment$2$1(SettingEditProfileFragment$2 parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject) response;
			if (ServiceError.handleResponseWithToast(object, false)) {
				// A reply that passes the check but has a nonzero code gets no toast and changes
				// nothing.
				if (object.getNum("code") == 0L) {
					Methods.showShortToast(this.parentListener.fragment
							.getResources().getString(
									R.string.set_profile_data_preference_succeed));
					// runOnUiThread hands the view update to the UI thread, since Android views
					// must only be changed there.
					this.parentListener.fragment.getActivity().runOnUiThread(
							new SettingEditProfileFragment$2$1$1(this));
				}
			} else
				Methods.showShortToast(this.parentListener.fragment
						.getResources().getString(
								R.string.set_profile_data_preference_failed));
		}
	}
}
