/*
 * Turns SSO results into calls on an IThirdLoginCallback, skipping a null callback. Failure maps
 * to onLoginFailed and cancel to onLoginCancel. On completion the bundle is ignored: the token
 * AuthListener has just saved is read back, a UsersAPI is built with it and the user's profile is
 * requested, and WeiBoThirdManager$LoginAuthListener$1 reads this object's fields to finish the
 * login.
 */
package com.meltavex.photo.android.ui.weibo;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;

class WeiBoThirdManager$LoginAuthListener implements WeiBoThirdManager.ExtendsAuthListener {

        Activity mActivity;
        IThirdLoginCallback loginCallback;

        User user;
        private UsersAPI usersApi;

        final WeiBoThirdManager manager;

        public WeiBoThirdManager$LoginAuthListener(WeiBoThirdManager manager, Activity mActivity, IThirdLoginCallback loginCallback) {
            this.manager = manager;
            this.mActivity = mActivity;
            this.loginCallback = loginCallback;
        }

        @Override
        public final void onAuthFailure() {
            if (loginCallback != null) {
                loginCallback.onLoginFailed();
            }
        }

        @Override
        public final void onCancel() {
            if (loginCallback != null) {
                loginCallback.onLoginCancel();
            }
        }

        @Override
        public final void onComplete(Bundle bundle) {
            manager.mAccessToken = AccessTokenKeeper.readAccessToken(mActivity);

            usersApi = new UsersAPI(mActivity, Constants.APP_KEY, manager.mAccessToken);
            // The uid must be decimal digits, such as "12345" becoming 12345; other text throws
            // NumberFormatException.
            long uid = Long.parseLong(manager.mAccessToken.getUid());
            // 获取用户信息
            usersApi.show(uid, new WeiBoThirdManager$LoginAuthListener$1(this));
        }
    }
