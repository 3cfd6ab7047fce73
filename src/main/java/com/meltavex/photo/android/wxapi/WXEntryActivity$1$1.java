/*
 * Handles the profile reply fetched during a share-time WeChat login and passes the openid,
 * nickname, avatar URL and access token to the share-login service call. Each callback finishes
 * the entry activity, so the screen closes whether the profile request succeeds, fails or errors.
 */
package com.meltavex.photo.android.wxapi;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdNetResponse;
import com.meltavex.photo.android.ui.thirdpart.ShareLoginThirdPartRespones;

import org.json.JSONException;
import org.json.JSONObject;

class WXEntryActivity$1$1 implements IThirdNetResponse {
    /**
     * Gives access to the entry activity that each callback closes.
     */
    private WXEntryActivity$1 owner;
    private String openId;
    private String accessToken;

    @Override
    public final void onError() {
        this.owner.activity.finish();
    }

    @Override
    public final void onFailed() {
        this.owner.activity.finish();
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optString returns an empty string for a missing key, so a reply without a nickname
            // or avatar still reaches the share-login call.
            String nickname = json.optString("nickname");
            String picture = json.optString("headimgurl");
            ServiceProvider.shareThirdparty(this.openId, nickname, picture, this.accessToken, "1", new ShareLoginThirdPartRespones("1", this.owner.activity, WXEntryActivity.thirdLoginCallback));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // Runs after a JSON parse failure too, so a bad reply still closes the screen.
            this.owner.activity.finish();
        }
    }

    WXEntryActivity$1$1(WXEntryActivity$1 owner, String openId, String accessToken) {
        this.owner = owner;
        this.openId = openId;
        this.accessToken = accessToken;
    }
}
