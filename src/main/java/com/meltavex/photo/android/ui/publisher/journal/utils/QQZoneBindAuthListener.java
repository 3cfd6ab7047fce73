/*
 * Finishes a QQ login started because the bound account's stored open id was empty or differed
 * from the current one. After login it compares again and, on a match, reports true without a
 * server call; otherwise it binds the current open id and access token through
 * ServiceProvider.bindQq, with QQZoneBindLoginResponse judging the reply. Cancel and error show a
 * toast, report false and queue an uncheck of the box.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQZoneBindAuthListener implements IUiListener {
    final Activity activity;
    final PublishSynchToThirdHelper$ISetSynchToQQZone listener;
    final CheckBox checkBox;

    QQZoneBindAuthListener(Activity activity, PublishSynchToThirdHelper$ISetSynchToQQZone iSetSynchToQQZone, CheckBox checkBox) {
        this.activity = activity;
        this.listener = iSetSynchToQQZone;
        this.checkBox = checkBox;
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onCancel() {
        // The callback hears false first; the queued uncheck runs afterwards.
        Methods.showShortToast("操作已取消");
        if (this.listener != null) {
            this.listener.onQQZoneSynced(false);
        }
        AppInfo.getHandler().post(new QQZoneBindCancelRunnable(this));
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onComplete(Object response) {
        // An empty stored id skips the comparison and goes straight to the bind. The comparison
        // uses TencentThirdManager's own open id, while the bind below reads it from getTencent().
        if (!TextUtils.isEmpty(UserInfo.getInstance().getQQOpenId())) {
            String boundOpenId = UserInfo.getInstance().getQQOpenId();
            String openId = TencentThirdManager.getInstance(this.activity).getOpenId();
            if (boundOpenId.equals(openId)) {
                if (this.listener != null) {
                    this.listener.onQQZoneSynced(true);
                    return;
                }
                return;
            }
        }
        ServiceProvider.bindQq(TencentThirdManager.getInstance(this.activity).getTencent().getOpenId(), TencentThirdManager.getInstance(this.activity).getTencent().getAccessToken(), new QQZoneBindLoginResponse(this));
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onError(UiError uiError) {
        Methods.showShortToast("授权失败");
        if (this.listener != null) {
            this.listener.onQQZoneSynced(false);
        }
        AppInfo.getHandler().post(new QQZoneBindErrorRunnable(this));
    }
}
