/*
 * Finishes a Renren login checkRenren starts when a session exists but no Renren id is bound.
 * Success always sends the SDK user id to ServiceProvider.bindRenren, with RenrenBindResponse
 * judging the reply; a cancel toasts and queues RenrenBindCancelRunnable.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;

import com.garreno.rennsdk.RennClient;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;

class RenrenNewLoginListener implements RennClient.LoginListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToRenren listener;
    final CheckBox checkBox;

    RenrenNewLoginListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToRenren iSetSynchToRenren, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToRenren;
        this.checkBox = checkBox;
    }

    @Override // com.garreno.rennsdk.RennClient.LoginListener
    public final void onLoginCanceled() {
        Methods.showShortToast("操作已取消");
        AppInfo.getHandler().post(new RenrenBindCancelRunnable(this));
    }

    @Override // com.garreno.rennsdk.RennClient.LoginListener
    public final void onLoginSuccess() {
        // No comparison with a stored uid is made, since the account has none yet; the binding is
        // only saved once the server accepts it.
        ServiceProvider.bindRenren(RenrenThirdManager.getInstance(this.activity).getUserId(), new RenrenBindResponse(this));
    }
}
