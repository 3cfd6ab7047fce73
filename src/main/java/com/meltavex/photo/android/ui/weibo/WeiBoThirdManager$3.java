/*
 * Receives the server's reply to the share statistic report sent by shareToWeibo; only a JSON
 * object reply goes to handleResponseWithToast with true as the flag, and any other value is
 * ignored.
 */
package com.meltavex.photo.android.ui.weibo;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

class WeiBoThirdManager$3 implements INetResponse {
    WeiBoThirdManager$3(WeiBoThirdManager manager) {
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            ServiceError.handleResponseWithToast(jsonObject, true);
        }
    }
}
