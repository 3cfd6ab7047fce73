/*
 * Finishes a QQ login started for an account not yet bound. A completed login hands the Tencent
 * open id and access token to ServiceProvider.bindQq, whose reply QQZoneLoginResponse judges; a
 * cancel or error shows a toast, reports false to the callback and queues QQZoneCancelRunnable or
 * QQZoneErrorRunnable to uncheck the box. The fields stay package-visible because those classes
 * read them.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.widget.CheckBox;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQZoneAuthListener implements IUiListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToQQZone listener;
    final CheckBox checkBox;

    QQZoneAuthListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToQQZone iSetSynchToQQZone, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToQQZone;
        this.checkBox = checkBox;
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onCancel() {
        // The false report comes before the queued uncheck, which through QQZoneCheckListener may
        // report false a second time.
        Methods.showShortToast("操作已取消");
        if (this.listener != null) {
            this.listener.onQQZoneSynced(false);
        }
        AppInfo.getHandler().post(new QQZoneCancelRunnable(this));
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onComplete(Object response) {
        // Binds with the open id and the access token from the shared Tencent instance. The
        // response object stays unread here.
        ServiceProvider.bindQq(TencentThirdManager.getInstance(this.activity).getTencent().getOpenId(), TencentThirdManager.getInstance(this.activity).getTencent().getAccessToken(), new QQZoneLoginResponse(this));
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onError(UiError uiError) {
        // The UiError details are neither shown nor passed on.
        Methods.showShortToast("授权失败");
        if (this.listener != null) {
            this.listener.onQQZoneSynced(false);
        }
        AppInfo.getHandler().post(new QQZoneErrorRunnable(this));
    }
}
