/*
 * Judges the server reply to the QQ bind made after a repeat login.
 * ServiceError.handleResponseWithToast decides: false reports false and queues
 * QQZoneBindLoginFailRunnable to uncheck the box; true reports true, then saves the current
 * Tencent open id through UserInfo so the next check can match it.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class QQZoneBindLoginResponse implements INetResponse {
    final QQZoneBindAuthListener outer;

    QQZoneBindLoginResponse(QQZoneBindAuthListener qQZoneBindAuthListener) {
        this.outer = qQZoneBindAuthListener;
    }

    @Override // com.meltavex.photo.android.net.INetResponse
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // The reply is cast to JsonObject, so a reply of another JSON kind throws
        // ClassCastException here.
        if (!ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            if (this.outer.listener != null) {
                this.outer.listener.onQQZoneSynced(false);
            }
            AppInfo.getHandler().post(new QQZoneBindLoginFailRunnable(this));
            return;
        }
        if (this.outer.listener != null) {
            this.outer.listener.onQQZoneSynced(true);
        }
        // Saved after the true report, so the callback still sees the old stored id.
        UserInfo.getInstance().setQQOpenId(TencentThirdManager.getInstance(this.outer.activity).getOpenId(), this.outer.activity);
    }
}
