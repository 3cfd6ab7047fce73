/*
 * Judges the server reply to the QQ bind for a newly logged-in, previously unbound account. A
 * false result from handleResponseWithToast reports false and queues QQZoneLoginFailRunnable; a
 * true result reports true and records the current Tencent open id in UserInfo, which checkQQZone
 * later compares against.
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

class QQZoneLoginResponse implements INetResponse {
    final QQZoneAuthListener outer;

    QQZoneLoginResponse(QQZoneAuthListener qQZoneAuthListener) {
        this.outer = qQZoneAuthListener;
    }

    @Override // com.meltavex.photo.android.net.INetResponse
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (!ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            if (this.outer.listener != null) {
                this.outer.listener.onQQZoneSynced(false);
            }
            AppInfo.getHandler().post(new QQZoneLoginFailRunnable(this));
            return;
        }
        if (this.outer.listener != null) {
            this.outer.listener.onQQZoneSynced(true);
        }
        // Runs after the true report, so code in onQQZoneSynced still reads the earlier stored
        // open id.
        UserInfo.getInstance().setQQOpenId(TencentThirdManager.getInstance(this.outer.activity).getOpenId(), this.outer.activity);
    }
}
