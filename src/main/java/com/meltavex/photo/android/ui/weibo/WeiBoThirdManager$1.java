/*
 * Handles the reply to a token refresh: the reply is parsed into the manager's shared token, and
 * only a token with a valid session is passed to bindWeiboToken; SDK errors are only printed.
 */
package com.meltavex.photo.android.ui.weibo;

import com.meltavex.photo.android.net.ServiceProvider;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiBoThirdManager$1 implements RequestListener {
    private WeiBoThirdManager manager;

    WeiBoThirdManager$1(WeiBoThirdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete(String response) {
        // Written before the check, so even a token that fails it replaces the old one.
        manager.mAccessToken = Oauth2AccessToken.parseAccessToken(response);
        if (manager.mAccessToken != null && manager.mAccessToken.isSessionValid()) {
            ServiceProvider.bindWeiboToken(manager.mAccessToken.getToken(), null);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        e.printStackTrace();
    }
}
