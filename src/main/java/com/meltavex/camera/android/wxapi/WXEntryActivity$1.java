/*
 * Handles the access-token reply requested by WXEntryActivity after an auth code arrives. On
 * success it stores the token, its expiry, the refresh token, the openid and the current time in
 * SettingManager. It then either fetches user info to bind the account or logs in with the openid
 * and token, depending on the static bindingAccount flag. Every path ends by finishing the entry
 * activity.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdNetResponse;
import com.meltavex.photo.android.ui.thirdpart.LoginThirdPartResponse;
import com.meltavex.photo.android.utils.SettingManager;

import org.json.JSONException;
import org.json.JSONObject;

class WXEntryActivity$1 implements IThirdNetResponse {
	WXEntryActivity$1(WXEntryActivity entryActivity) {
		activity = entryActivity;
	}

	@Override
	public final void onSuccess(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			String access_token = obj.getString("access_token");
			String expires_in = obj.getString("expires_in");
			String refreshToken = obj.getString("refresh_token");
			String openid = obj.getString("openid");
			SettingManager.getInstance().setWxAccesstokenStartTime(
					System.currentTimeMillis());
			SettingManager.getInstance().setWxToken(access_token);
			SettingManager.getInstance().setWxAccesstokenExpiresIn(
					Long.valueOf(expires_in) * 1000);
			SettingManager.getInstance().setWxRefreshToken(
					refreshToken);
			SettingManager.getInstance().setWxOpenid(openid);
			if (WXEntryActivity.bindingAccount) {
				ServiceProvider
						.requestWeixinUserInfo(new WXEntryActivity$1$1(this, openid, access_token));
			} else {
				ServiceProvider.loginThirdparty(openid,
						access_token, "1",
						new LoginThirdPartResponse(
								"1",
								activity));
			}
			// Finishing here does not wait for the follow-up request, whose reply goes to the
			// handler passed above.
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			onFailed();
		}
	}

	@Override
	public final void onFailed() {
		if (WXEntryActivity.loginCallback != null) {
			WXEntryActivity.loginCallback.onLoginFailed();
		}
		activity.finish();
	}

	@Override
	public final void onError() {
		if (WXEntryActivity.loginCallback != null) {
			WXEntryActivity.loginCallback.onLoginFailed();
		}
		activity.finish();
	}

	final WXEntryActivity activity;
}
