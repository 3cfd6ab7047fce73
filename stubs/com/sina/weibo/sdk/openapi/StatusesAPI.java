// Stand-in for the Weibo SDK's status call with a picture (2/statuses/upload.json).
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class StatusesAPI extends AbsOpenAPI {
    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(mAppKey);
        params.put("status", content);
        params.put("pic", bitmap);
        params.put("lat", lat);
        params.put("long", lon);
        requestAsync("https://api.weibo.com/2/statuses/upload.json", params, "POST", listener);
    }
}
