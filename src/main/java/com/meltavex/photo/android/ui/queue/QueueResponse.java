/*
 * Receives network responses for queued requests and shows a toast for two specific service codes
 * when the request allows errors to be shown. It then forwards the response to QueueManager only
 * if its group id is a key in the map given at construction.
 */
package com.meltavex.photo.android.ui.queue;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.Map;

/**
 * response 回调的类
 *
 */
public class QueueResponse implements INetResponse {

    private Map requestModelMap;

    public QueueResponse(Map requestModelMap) {
        this.requestModelMap = requestModelMap;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Non-object values, including null, are ignored entirely.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            BaseRequest request = (BaseRequest) iNetRequest;

            // A toast is considered only when ServiceError.handleResponse returns false and the
            // request opts in; of those, only codes -97 and -99 show the server's msg text.
            if (!ServiceError.handleResponse(jsonObject) && request.shouldShowError()) {
                int errorCode = (int) jsonObject.getNum("code");
                String errorMessage = jsonObject.getString("msg");
                if (errorCode == -97 || errorCode == -99) {
                    Methods.showToast(errorMessage, false);
                }
            }

            // Responses whose group id is not in the map are dropped; only tracked requests
            // reach the queue.
            if (requestModelMap.containsKey(request.getGroupId())) {
                QueueManager.getInstance().handleResponse(request, jsonObject);
            } else {
                new StringBuilder().append(getClass().getSimpleName())
                        .append("mRequestModelList does not contains this request ");
            }
        }
    }
}
