/*
 * Handles the user-profile reply fetched after login authorization. The parsed user is kept on the
 * LoginAuthListener, then its uid, screen name, large avatar and token go to shareThirdparty under
 * platform code "2", whose response object gets the same code, activity and login callback. A
 * reply that does not parse is shown raw in a toast, and SDK errors are shown through ErrorInfo.
 */
package com.meltavex.photo.android.ui.weibo;

import android.text.TextUtils;
import android.widget.Toast;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.ShareLoginThirdPartRespones;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

class WeiBoThirdManager$LoginAuthListener$1 implements RequestListener {
    private WeiBoThirdManager$LoginAuthListener authListener;

    WeiBoThirdManager$LoginAuthListener$1(WeiBoThirdManager$LoginAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onComplete(String response) {
        // An empty reply ends here without a toast or any call to loginCallback.
        if (!TextUtils.isEmpty(response)) {
            authListener.user = User.parse(response);
            if (authListener.user != null) {
                //用户信息获取成功之后，就开始请求登录,先上传用户信息
                ServiceProvider.shareThirdparty(authListener.manager.mAccessToken.getUid(),
                        authListener.user.screen_name, authListener.user.avatar_large,
                        authListener.manager.mAccessToken.getToken(), "2",
                        new ShareLoginThirdPartRespones("2", authListener.mActivity, authListener.loginCallback));
            } else {
                Toast.makeText(authListener.mActivity, response, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(authListener.mActivity, info.toString(), Toast.LENGTH_LONG).show();
    }
}
