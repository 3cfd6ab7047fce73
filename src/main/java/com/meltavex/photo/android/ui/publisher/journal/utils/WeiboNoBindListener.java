/*
 * Handles the Weibo authorization checkWeibo starts when a session is valid but no Weibo uid is
 * bound. Completion sends the authorized uid and access token to ServiceProvider.bindWeibo, with
 * WeiboNoBindResponse judging the reply; failure and cancel queue runnables that uncheck the box
 * and report false, without a toast.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;

class WeiboNoBindListener implements WeiBoThirdManager.ExtendsAuthListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToWeibo listener;
    final CheckBox checkBox;

    WeiboNoBindListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToWeibo iSetSynchToWeibo, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToWeibo;
        this.checkBox = checkBox;
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onAuthFailed() {
        AppInfo.getHandler().post(new WeiboNoBindAuthFailRunnable(this));
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onCancel() {
        AppInfo.getHandler().post(new WeiboNoBindCancelRunnable(this));
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onComplete(Bundle bundle) {
        // The Bundle is not read; uid and token come from the WeiBoThirdManager instance after
        // authorization.
        ServiceProvider.bindWeibo(WeiBoThirdManager.getInstance(this.activity).getUid(), WeiBoThirdManager.getInstance(this.activity).getAccessToken(), new WeiboNoBindResponse(this));
    }
}
