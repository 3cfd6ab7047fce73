/*
 * Wraps the Weibo OAuth2 token-info endpoint as an asynchronous request on the SDK's open-API base
 * class, which keeps the app key and access token given at construction.
 */
package com.meltavex.photo.android.ui.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

public class GetTokenInfoAPI extends AbsOpenAPI {

	public GetTokenInfoAPI(Context context, String appKey,
			Oauth2AccessToken accessToken) {
		super(context, appKey, accessToken);
	}

	public final void getTokenInfo(RequestListener listener) {
		// Only the app key is passed as a parameter; the reply or error reaches the caller through
		// the listener.
		requestAsync("https://api.weibo.com/oauth2/get_token_info",
				new WeiboParameters(mAppKey), "POST", listener);
	}

}
