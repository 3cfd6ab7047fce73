/*
 * Judges the server reply to binding a Weibo uid for an account with none. A true result from
 * handleResponseWithToast stores the uid, toasts success, reports true and calls finishAuth; a
 * false result queues WeiboNoBindFailRunnable to uncheck the box and report false.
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

class WeiboNoBindResponse implements INetResponse {
    final WeiboNoBindListener outer;

    WeiboNoBindResponse(WeiboNoBindListener weiboNoBindListener) {
        this.outer = weiboNoBindListener;
    }

    @Override // com.meltavex.photo.android.net.INetResponse
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            // The uid is stored first, so a later checkWeibo with the same session takes the
            // bound-and-matching path.
            UserInfo.getInstance().setWeiboUid(WeiBoThirdManager.getInstance(this.outer.activity).getUid(), this.outer.activity);
            Methods.showShortToast("微博授权成功");
            if (this.outer.listener != null) {
                this.outer.listener.onWeiboSynced(true);
            }
            WeiBoThirdManager.getInstance(this.outer.activity).finishAuth();
            return;
        }
        AppInfo.getHandler().post(new WeiboNoBindFailRunnable(this));
    }
}
