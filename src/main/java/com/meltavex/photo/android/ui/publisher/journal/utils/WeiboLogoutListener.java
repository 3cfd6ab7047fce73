/*
 * Handles the logout checkWeibo requests when the valid session's uid differs from the bound uid.
 * A successful logout starts a fresh authorization judged by WeiboAuthListener; a failed or
 * erroring logout toasts a mismatch, unchecks the box and reports false.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;

import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.Methods;

class WeiboLogoutListener implements WeiBoThirdManager.LogoutListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToWeibo listener;
    final CheckBox checkBox;

    WeiboLogoutListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToWeibo iSetSynchToWeibo, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToWeibo;
        this.checkBox = checkBox;
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.LogoutListener
    public final void onLogoutComplete(boolean success) {
        if (success) {
            WeiBoThirdManager.getInstance(this.activity).authorize(this.activity, new WeiboAuthListener(this));
            return;
        }
        Methods.showShortToast("您所授权的账户非绑定用户");
        // Unlike the queued runnables, the uncheck here happens inline, before the callback hears
        // false from this method.
        this.checkBox.setChecked(false);
        if (this.listener != null) {
            this.listener.onWeiboSynced(false);
        }
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.LogoutListener
    public final void onLogoutError() {
        Methods.showShortToast("您所授权的账户非绑定用户");
        this.checkBox.setChecked(false);
        if (this.listener != null) {
            this.listener.onWeiboSynced(false);
        }
    }
}
