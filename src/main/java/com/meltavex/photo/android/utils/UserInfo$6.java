/*
 * Handles a network response that carries user settings. If the response is a JSON object and
 * passes the ServiceError check, four boolean flags are read from it and stored through the
 * SettingManager singleton. A null response or one that is not an object is ignored.
 */
package com.meltavex.photo.android.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class UserInfo$6 implements INetResponse {
	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		if (jsonValue != null && jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			// Settings are written only when this check returns true; otherwise they keep their
			// earlier values.
			if (ServiceError.handleResponseWithToast(jsonObject, true)) {
				final boolean cmtMycmt = jsonObject.getBool("cmt_mycmt");
				final boolean likeMycmt = jsonObject.getBool("like_mycmt");
				final boolean cmtMycmtFeed = jsonObject.getBool("cmt_mycmt_feed");
				final boolean publishFeed = jsonObject.getBool("publish_feed");
				SettingManager.getInstance().setPublishFeed(publishFeed);
				SettingManager.getInstance().setCmtMycmt(cmtMycmt);
				SettingManager.getInstance().setLikeMycmt(likeMycmt);
				SettingManager.getInstance().setCmtMycmtFeed(cmtMycmtFeed);

			}
		}
	}
}
