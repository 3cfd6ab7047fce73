/*
 * Finishes the repeat Renren login checkRenren starts when a session exists but its user id
 * differs from the bound uid. Success is accepted only if the new SDK user id equals the stored
 * uid, giving a toast and a true report; any other id toasts a mismatch and queues
 * RenrenMismatchRunnable. No bind is sent on this path, and a cancel toasts and queues
 * RenrenCancelRunnable.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;

import com.garreno.rennsdk.RennClient;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;

class RenrenLoginListener implements RennClient.LoginListener {
    private Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToRenren listener;
    final CheckBox checkBox;

    RenrenLoginListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToRenren iSetSynchToRenren, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToRenren;
        this.checkBox = checkBox;
    }

    @Override // com.garreno.rennsdk.RennClient.LoginListener
    public final void onLoginCanceled() {
        Methods.showShortToast("操作已取消");
        AppInfo.getHandler().post(new RenrenCancelRunnable(this));
    }

    @Override // com.garreno.rennsdk.RennClient.LoginListener
    public final void onLoginSuccess() {
        // Nothing is re-bound here, so any id other than the stored uid ends in the mismatch
        // branch.
        if (UserInfo.getInstance().getRenrenUid().equals(RenrenThirdManager.getInstance(this.activity).getUserId())) {
            Methods.showShortToast("人人授权成功");
            if (this.listener != null) {
                this.listener.onRenrenSynced(true);
                return;
            }
            return;
        }
        Methods.showShortToast("您所授权的账户非绑定用户");
        AppInfo.getHandler().post(new RenrenMismatchRunnable(this));
    }
}
