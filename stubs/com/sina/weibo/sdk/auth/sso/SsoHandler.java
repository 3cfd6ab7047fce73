// Stand-in for the Weibo SDK's sign-in handler, and for the Weibo app's sign-in page behind it: authorize() signs
// in the device's one Weibo account at once (see net.AsyncWeiboRunner) and hands the token to the listener on the
// main thread. As no Weibo app answers through onActivityResult, authorizeCallBack has nothing left to deliver.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle token = AsyncWeiboRunner.signIn(authInfo.getAppKey(), authInfo.getPackageName());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(token);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
