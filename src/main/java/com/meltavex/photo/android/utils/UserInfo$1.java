/*
 * Handles the reply to a version check: a JSON object that passes the shared error handler with
 * code 0 either gets a latest-version toast or goes to the owning UserInfo for an update dialog.
 */
package com.meltavex.photo.android.utils;

import android.content.Context;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class UserInfo$1 implements INetResponse {
	private UserInfo userInfo;
	private Context context;
	/**
	 * Only read for type 0, so a quiet check shows nothing when no update exists.
	 */
	private boolean showLatestToast;

	UserInfo$1(UserInfo userInfo, Context context, boolean showLatestToast) {
		this.userInfo = userInfo;
		this.context = context;
		this.showLatestToast = showLatestToast;
	}

	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		// A null or non-object reply is dropped with no feedback.
		if (jsonValue != null && jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			if (ServiceError.handleResponseWithToast(jsonObject, true)) {
				if (jsonObject.getNum("code") == (0L)) {
					// type=0无需升级，type=1可选升级，type=2强制升级
					if (jsonObject.getNum("type") == (0L)) {
						if (showLatestToast) {
							Methods.showToastOnUiThread("已是最新版本", true, true);
						}
						return;
					} else if(jsonObject.getNum("type") == (1L)||jsonObject.getNum("type") == (2L)){
						userInfo.showUpdateDialog(context, jsonObject);
					}

				}
			}
		}
	}
}
