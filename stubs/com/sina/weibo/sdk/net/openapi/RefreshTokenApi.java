// Stand-in for the Weibo SDK's token refresh call (oauth2/access_token, grant_type refresh_token).
package com.sina.weibo.sdk.net.openapi;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class RefreshTokenApi {
    private RefreshTokenApi() {
    }

    public static RefreshTokenApi create(Context context) {
        return new RefreshTokenApi();
    }

    public void refreshToken(String appKey, String refreshToken, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("client_id", appKey);
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        AsyncWeiboRunner.requestAsync("https://api.weibo.com/oauth2/access_token", params, "POST", listener);
    }
}
