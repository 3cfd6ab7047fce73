/*
 * Handles the Weibo reauthorization run after logging out a session whose uid differed from the
 * bound one. Completion accepts only an authorized uid equal to the stored Weibo uid: toast, true
 * report, then finishAuth; any other uid toasts a mismatch and queues WeiboMismatchRunnable.
 * Failure and cancel queue their runnables without a toast. The activity, box and callback are all
 * read through the WeiboLogoutListener it wraps.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.os.Bundle;

import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class WeiboAuthListener implements WeiBoThirdManager.ExtendsAuthListener {
    final WeiboLogoutListener outer;

    WeiboAuthListener(WeiboLogoutListener weiboLogoutListener) {
        this.outer = weiboLogoutListener;
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onAuthFailed() {
        AppInfo.getHandler().post(new WeiboAuthFailRunnable(this));
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onCancel() {
        AppInfo.getHandler().post(new WeiboAuthCancelRunnable(this));
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onComplete(Bundle bundle) {
        if (UserInfo.getInstance().getWeiboUid().equals(WeiBoThirdManager.getInstance(this.outer.activity).getUid())) {
            Methods.showShortToast("微博授权成功");
            if (this.outer.listener != null) {
                this.outer.listener.onWeiboSynced(true);
            }
            WeiBoThirdManager.getInstance(this.outer.activity).finishAuth();
            return;
        }
        Methods.showShortToast("您所授权的账户非绑定用户");
        AppInfo.getHandler().post(new WeiboMismatchRunnable(this));
    }
}
