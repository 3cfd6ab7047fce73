/*
 * Reply handler for the statistics upload. It clears the shared sending flag on every reply,
 * whatever its shape, then looks for a numeric result field equal to 1 in an object reply.
 */
package com.meltavex.photo.android.utils.statistics;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

import java.util.ArrayList;

final class StatisticsManager$2 implements INetResponse {
    /**
     * 客户端自己处理请求返回的结果
     * */

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {

        StatisticsManager.sending = false;
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject) jsonValue;

            if (1 == (int) jsonObject.getNumber("result")) {
                ((ArrayList<JsonObject>) (ArrayList) null).clear();
            }

        }
    }
}
