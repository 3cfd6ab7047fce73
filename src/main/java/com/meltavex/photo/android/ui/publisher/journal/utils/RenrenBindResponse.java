/*
 * Judges the server reply to binding a Renren id that had no binding. On a true result from
 * handleResponseWithToast it stores the SDK user id as the Renren uid, toasts success and reports
 * true; otherwise it queues RenrenBindFailRunnable, which unchecks the box and reports false.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class RenrenBindResponse implements INetResponse {
    final RenrenNewLoginListener outer;

    RenrenBindResponse(RenrenNewLoginListener renrenNewLoginListener) {
        this.outer = renrenNewLoginListener;
    }

    @Override // com.meltavex.photo.android.net.INetResponse
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            // The uid is stored before the report, so the callback and later checkRenren calls see
            // the account as bound to this id.
            UserInfo.getInstance().setRenrenUid(RenrenThirdManager.getInstance(this.outer.activity).getUserId(), this.outer.activity);
            Methods.showShortToast("人人授权成功");
            if (this.outer.listener != null) {
                this.outer.listener.onRenrenSynced(true);
                return;
            }
            return;
        }
        AppInfo.getHandler().post(new RenrenBindFailRunnable(this));
    }
}
