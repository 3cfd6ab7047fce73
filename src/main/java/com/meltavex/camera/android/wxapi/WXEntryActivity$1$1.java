/*
 * Handles the user-info reply requested while an account is being bound. It reads nickname and
 * headimgurl from the JSON and passes them, with the stored openid and access token, to
 * ServiceProvider.shareThirdparty with type "1" and the shared loginCallback. Failure and error
 * replies only report onLoginFailed when a callback is set.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdNetResponse;
import com.meltavex.photo.android.ui.thirdpart.ShareLoginThirdPartRespones;

import org.json.JSONException;
import org.json.JSONObject;

class WXEntryActivity$1$1 implements IThirdNetResponse {
	private WXEntryActivity$1 parent;
	private String openId;
	private String accessToken;

	WXEntryActivity$1$1(WXEntryActivity$1 parent, String openid, String accessToken) {
		this.parent = parent;
		this.openId = openid;
		this.accessToken = accessToken;
	}

	@Override
	public final void onSuccess(String json) {

		// A malformed reply is only logged, so no callback fires. Missing fields become empty
		// strings through optString.
		try {
			JSONObject obj = new JSONObject(json);
			String nickName = obj.optString("nickname");
			String headImgUrl = obj.optString("headimgurl");
			ServiceProvider.shareThirdparty(openId, nickName, headImgUrl,
					accessToken, "1",
					new ShareLoginThirdPartRespones("1",
							parent.activity, WXEntryActivity.loginCallback));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFailed() {
		if (WXEntryActivity.loginCallback != null) {
			WXEntryActivity.loginCallback.onLoginFailed();
		}
	}

	@Override
	public final void onError() {
		if (WXEntryActivity.loginCallback != null) {
			WXEntryActivity.loginCallback.onLoginFailed();
		}
	}
}
