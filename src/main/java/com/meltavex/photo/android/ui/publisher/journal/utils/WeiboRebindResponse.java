/*
 * Judges the server reply to the Weibo bind made when there was no session and no binding. A true
 * result from handleResponseWithToast stores the authorized uid, toasts success and reports true;
 * a false result queues WeiboRebindFailRunnable, which unchecks the box and reports false.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class WeiboRebindResponse implements INetResponse {
    final WeiboRebindListener outer;

    WeiboRebindResponse(WeiboRebindListener weiboRebindListener) {
        this.outer = weiboRebindListener;
    }

    @Override // com.meltavex.photo.android.net.INetResponse
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            // Storing the uid before the report lets later checks treat this account as bound and
            // matching.
            UserInfo.getInstance().setWeiboUid(WeiBoThirdManager.getInstance(this.outer.activity).getUid(), this.outer.activity);
            Methods.showShortToast("微博授权成功");
            if (this.outer.listener != null) {
                this.outer.listener.onWeiboSynced(true);
                return;
            }
            return;
        }
        AppInfo.getHandler().post(new WeiboRebindFailRunnable(this));
    }
}
