/*
 * Response handler for the WeChat bind started from a friends share. When
 * ServiceError.handleResponseWithToast returns true, it stores the open id held by SettingManager
 * on UserInfo with the shared context.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;

class ThirdpartShareManager$4$1 implements INetResponse {
	/**
	 * The listener argument is not kept.
	 */
	ThirdpartShareManager$4$1(final ThirdpartShareManager$4 listener) {
	}

	@Override
	public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
		if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, false)) {
			UserInfo.getInstance().bindWeixinId(SettingManager.getInstance().getWxOpenid(), ThirdpartShareManager.mContext);
		}
	}
}
