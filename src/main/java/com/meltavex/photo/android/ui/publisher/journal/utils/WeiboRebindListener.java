/*
 * Handles the Weibo authorization checkWeibo starts when no valid session exists. Completion
 * branches on UserInfo: with no binding it binds the new uid and token through
 * ServiceProvider.bindWeibo and WeiboRebindResponse; with a binding it accepts only a matching
 * uid, toasting success, reporting true and calling finishAuth, and otherwise toasts a mismatch
 * and queues WeiboRebindMismatchRunnable. Failure and cancel queue runnables that uncheck the box
 * and report false.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class WeiboRebindListener implements WeiBoThirdManager.ExtendsAuthListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToWeibo listener;
    final CheckBox checkBox;

    WeiboRebindListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToWeibo iSetSynchToWeibo, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToWeibo;
        this.checkBox = checkBox;
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onAuthFailed() {
        AppInfo.getHandler().post(new WeiboRebindAuthFailRunnable(this));
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onCancel() {
        AppInfo.getHandler().post(new WeiboRebindCancelRunnable(this));
    }

    @Override // com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener
    public final void onComplete(Bundle bundle) {
        // For example, a stored uid equal to the new uid reports true with no server call, while a
        // different uid is not rebound here; only an unbound account reaches the server.
        if (!UserInfo.getInstance().isWeiboBound()) {
            ServiceProvider.bindWeibo(WeiBoThirdManager.getInstance(this.activity).getUid(), WeiBoThirdManager.getInstance(this.activity).getAccessToken(), new WeiboRebindResponse(this));
        } else if (UserInfo.getInstance().getWeiboUid().equals(WeiBoThirdManager.getInstance(this.activity).getUid())) {
            Methods.showShortToast("微博授权成功");
            if (this.listener != null) {
                this.listener.onWeiboSynced(true);
            }
            WeiBoThirdManager.getInstance(this.activity).finishAuth();
        } else {
            Methods.showShortToast("您所授权的账户非绑定用户");
            AppInfo.getHandler().post(new WeiboRebindMismatchRunnable(this));
        }
    }
}
