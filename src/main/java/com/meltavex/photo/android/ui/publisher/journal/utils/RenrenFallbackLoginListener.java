/*
 * Finishes a Renren login that checkRenren started because no session existed. Cancelling toasts
 * and queues an uncheck. On success it takes one of three paths from UserInfo: bound with a
 * matching uid reports true, bound with another uid toasts a mismatch and queues
 * RenrenFallbackMismatchRunnable, and unbound sends the SDK user id to ServiceProvider.bindRenren
 * with RenrenFallbackBindResponse judging the reply.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;

import com.garreno.rennsdk.RennClient;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class RenrenFallbackLoginListener implements RennClient.LoginListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToRenren listener;
    final CheckBox checkBox;

    RenrenFallbackLoginListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToRenren iSetSynchToRenren, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToRenren;
        this.checkBox = checkBox;
    }

    @Override // com.garreno.rennsdk.RennClient.LoginListener
    public final void onLoginCanceled() {
        Methods.showShortToast("操作已取消");
        AppInfo.getHandler().post(new RenrenFallbackCancelRunnable(this));
    }

    @Override // com.garreno.rennsdk.RennClient.LoginListener
    public final void onLoginSuccess() {
        if (UserInfo.getInstance().isRenrenBound()) {
            // For example, a stored uid equal to the id just logged in reports true without
            // contacting the server.
            if (UserInfo.getInstance().getRenrenUid().equals(RenrenThirdManager.getInstance(this.activity).getUserId())) {
                Methods.showShortToast("人人授权成功");
                if (this.listener != null) {
                    this.listener.onRenrenSynced(true);
                    return;
                }
                return;
            }
            Methods.showShortToast("您所授权的账户非绑定用户");
            AppInfo.getHandler().post(new RenrenFallbackMismatchRunnable(this));
            return;
        }
        ServiceProvider.bindRenren(RenrenThirdManager.getInstance(this.activity).getUserId(), new RenrenFallbackBindResponse(this));
    }
}
