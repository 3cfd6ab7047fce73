// Stand-in for the Weibo SDK's sign-out call (oauth2/revokeoauth2).
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class LogoutAPI extends AbsOpenAPI {
    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void logout(RequestListener listener) {
        requestAsync("https://api.weibo.com/oauth2/revokeoauth2", new WeiboParameters(mAppKey), "POST", listener);
    }
}
