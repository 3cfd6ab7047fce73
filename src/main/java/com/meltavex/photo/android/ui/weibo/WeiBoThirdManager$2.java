/*
 * Handles the reply to a token-info check started by checkTokenInfo. A token that expires within a
 * day is refreshed through refreshToken2; one with more time left, or a reply without expire_in,
 * is sent to the server through bindWeiboToken. On an SDK error the message is read as JSON: codes
 * 21316, 21317 and 21332 clear the token in memory and in storage, while 21315 and 21327 start a
 * refresh.
 */
package com.meltavex.photo.android.ui.weibo;

import android.app.Activity;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.Methods;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

class WeiBoThirdManager$2 implements RequestListener {
    private WeiBoThirdManager manager;
    private Activity activity;

    WeiBoThirdManager$2(WeiBoThirdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            Methods.logWithCaller("getTokenInfo = " + response);
            if (response.contains("expire_in")) {
                long expiresIn = jobj.getLong("expire_in");
                // 24 × 3600 = 86400 seconds, so expire_in 3600 leads to a refresh and 200000 binds
                // the token as is.
                if (expiresIn <= (24L * 3600L)) {
                    manager.refreshToken2(activity);
                } else {
                    ServiceProvider.bindWeiboToken(manager.mAccessToken.getToken(), null);
                }
            } else {
                ServiceProvider.bindWeiboToken(manager.mAccessToken.getToken(), null);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
        try {
            Methods.logWithCaller(" e.getMessage() = " + e.getMessage());
            // A message that is not JSON or lacks error_code ends in the catch below with no
            // change to the token.
            long errorCode = new JSONObject(e.getMessage()).getLong("error_code");

            if (errorCode == 21316 || errorCode == 21317 || errorCode == 21332) {
                // 过期失效
                manager.mAccessToken = null;
                AccessTokenKeeper.writeAccessToken(activity, null);
            } else if (errorCode == 21315 || errorCode == 21327) {
                // token过期了，需要刷新
                manager.refreshToken2(activity);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
