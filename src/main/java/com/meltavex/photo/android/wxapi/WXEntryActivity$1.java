/*
 * Receives the access-token reply that follows a successful WeChat authorisation and stores the
 * token data in SettingManager. It then picks one of three follow-ups from WXEntryActivity's
 * static flag and listener: fetch the user profile for a share-time login, notify a waiting bind
 * listener, or log in with the token. Failures notify the static login callback, if one is set,
 * and close the activity.
 */
package com.meltavex.photo.android.wxapi;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdNetResponse;
import com.meltavex.photo.android.ui.thirdpart.LoginThirdPartResponse;
import com.meltavex.photo.android.utils.SettingManager;

import org.json.JSONException;
import org.json.JSONObject;

class WXEntryActivity$1 implements IThirdNetResponse {
    final WXEntryActivity activity;

    @Override
    public final void onFailed() {
        if (WXEntryActivity.thirdLoginCallback != null) {
            WXEntryActivity.thirdLoginCallback.onLoginFailed();
        }
        this.activity.finish();
    }

    @Override
    public final void onError() {
        if (WXEntryActivity.thirdLoginCallback != null) {
            WXEntryActivity.thirdLoginCallback.onLoginFailed();
        }
        this.activity.finish();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // getString throws when a key is missing, so an incomplete reply goes through the
            // catch to onFailed.
            String access_token = json.getString("access_token");
            String expires_in = json.getString("expires_in");
            String refresh_token = json.getString("refresh_token");
            String openid = json.getString("openid");
            // The start time is stored next to the expiry length, and together they give the
            // moment the token runs out.
            SettingManager.getInstance().setWxAccesstokenStartTime(System.currentTimeMillis());
            SettingManager.getInstance().setWxToken(access_token);
            // The expiry is scaled by 1000, so "7200" is stored as 7200000.
            SettingManager.getInstance().setWxAccesstokenExpiresIn(Long.valueOf(expires_in) * 1000);
            SettingManager.getInstance().setWxRefreshToken(refresh_token);
            SettingManager.getInstance().setWxOpenid(openid);
            // 分享时候的第三方登录
            if (WXEntryActivity.shareToThirdLogin) {
                // The activity is not finished on this path, because WXEntryActivity$1$1 finishes
                // it in each of its callbacks.
                ServiceProvider.requestWeixinUserInfo(new WXEntryActivity$1$1(this, openid, access_token));
            } else {
                if (WXEntryActivity.bindPostBackListener != null) {
                    WXEntryActivity.bindPostBackListener.onPostBack();
                    // Clearing the listener makes it fire for one authorisation only, and later
                    // logins fall through to loginThirdparty.
                    WXEntryActivity.bindPostBackListener = null;
                } else {
                    ServiceProvider.loginThirdparty(openid, access_token, "1", new LoginThirdPartResponse("1", this.activity));
                }
                this.activity.finish();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            onFailed();
        }
    }

    WXEntryActivity$1(WXEntryActivity activity) {
        this.activity = activity;
    }

}
