/*
 * Judges the server reply to the Renren bind made when the user was not logged in and had no
 * binding. A true result from handleResponseWithToast saves the SDK user id as the Renren uid,
 * toasts success and reports true; a false result queues RenrenFallbackBindFailRunnable.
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

class RenrenFallbackBindResponse implements INetResponse {
    final RenrenFallbackLoginListener outer;

    RenrenFallbackBindResponse(RenrenFallbackLoginListener renrenFallbackLoginListener) {
        this.outer = renrenFallbackLoginListener;
    }

    @Override // com.meltavex.photo.android.net.INetResponse
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            // Saved before the true report, so later checkRenren calls take the bound-and-matching
            // path.
            UserInfo.getInstance().setRenrenUid(RenrenThirdManager.getInstance(this.outer.activity).getUserId(), this.outer.activity);
            Methods.showShortToast("人人授权成功");
            if (this.outer.listener != null) {
                this.outer.listener.onRenrenSynced(true);
                return;
            }
            return;
        }
        AppInfo.getHandler().post(new RenrenFallbackBindFailRunnable(this));
    }
}
