/*
 * Receives the SSO authorization result and hands it to an optional ExtendsAuthListener. On
 * completion the token is parsed from the bundle into the manager's shared field; a valid one is
 * saved and then sent to the server by loginToServer when there is no callback, or passed to the
 * callback. An invalid token only logs the code and shows a toast, so the callback hears nothing.
 */
package com.meltavex.photo.android.ui.weibo;

import android.os.Bundle;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.Methods;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiBoThirdManager$AuthListener implements WeiboAuthListener {
    private WeiBoThirdManager manager;
    private WeiBoThirdManager.ExtendsAuthListener callback;

    public WeiBoThirdManager$AuthListener(WeiBoThirdManager manager, WeiBoThirdManager.ExtendsAuthListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        Methods.showToast(WeiBoThirdManager.mContext.getString(R.string.auth_cancel), true);

        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onComplete(final Bundle bundle) {
        // 从 Bundle 中解析 Token
        manager.mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);

        if (manager.mAccessToken.isSessionValid()) {
            // 保存 Token
            AccessTokenKeeper.writeAccessToken(WeiBoThirdManager.mContext, manager.mAccessToken);

            if (callback == null) {
                // 默认登录到服务器
                manager.loginToServer();
            } else {
                callback.onComplete(bundle);
            }
        } else {
            final String code = bundle.getString("code");
            String message = WeiBoThirdManager.mContext.getString(R.string.weibosdk_demo_toast_auth_failed);
            Methods.logWithCaller("AuthListener onComplete code = " + code);

            Methods.showToast(message, true);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {

        // Unlike onCancel, no toast is shown, so without a callback the failure is silent.
        if (callback != null) {
            callback.onAuthFailure();
        }

    }

}
