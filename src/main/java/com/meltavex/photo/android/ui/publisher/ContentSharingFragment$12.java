package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.utils.Methods;

/**
 * WeChat login callback that authorizeWeixin installs when the user is not logged in to the app.
 * Success sets weixinAuthorized and ticks the WeChat box, with a toast. Failure and cancel clear
 * the flag and untick the box without a toast.
 */
class ContentSharingFragment$12 implements IThirdLoginCallback {
    private ContentSharingFragment fragment;

    ContentSharingFragment$12(ContentSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoginSuccess(String result) {
        this.fragment.weixinAuthorized = true;
        this.fragment.weixinCheckBox.setChecked(true);
        Methods.showShortToast("微信授权成功");
    }

    @Override
    public final void onLoginFailed() {
        this.fragment.weixinAuthorized = false;
        // Unticking calls the WeChat checkbox listener, which only clears weixinAuthorized again.
        this.fragment.weixinCheckBox.setChecked(false);
    }

    @Override
    public final void onLoginCancel() {
        this.fragment.weixinAuthorized = false;
        this.fragment.weixinCheckBox.setChecked(false);
    }
}
