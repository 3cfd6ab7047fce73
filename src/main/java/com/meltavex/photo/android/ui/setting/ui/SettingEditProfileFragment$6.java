/*
 * Handles the reply to saveGender's setUserInfo request. On success (the ServiceError check passes
 * and the code is 0) it posts a full reload and toasts a success message. When the check fails it
 * toasts the server's "msg". For any JSON object reply it then posts $6$2 to refresh the gender
 * view and close the panel.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class SettingEditProfileFragment$6
	implements INetResponse
{
	final SettingEditProfileFragment fragment;

	SettingEditProfileFragment$6(SettingEditProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response)
	{
		if ((response instanceof JsonObject)) {
			JsonObject object = (JsonObject)response;
			if (ServiceError.handleResponseWithToast(object, false))
			{
				if (object.getNum("code") == 0L) {
					this.fragment.getActivity().runOnUiThread(
						new SettingEditProfileFragment$6$1(this));
					Methods.showShortToast("修改性别成功");
				}
			} else {
				if (object.getNum("code") != 4L){
					long code = object.getNum("code");
					if (code < 12L) {
						
					} else if (code == 12L) {
						
					} else {
						
					}
				}
				Methods.showShortToast(object.getString("msg"));
			}
			// userInfo already holds the gender code set in onClick, so this refresh shows the
			// chosen gender even when the save was rejected.
			this.fragment.getActivity().runOnUiThread(
					new SettingEditProfileFragment$6$2(this));
		}
	}
}
