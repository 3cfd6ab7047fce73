package com.meltavex.photo.android.net;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.utils.ServiceError;

/**
 * Response handler told only of a server operation that succeeded: its id (the reply's "id", 0
 * when it has none) and the reply itself. Failures are left to ServiceError's handling.
 */
public abstract class ServiceProviderCallback implements INetResponse {

    public abstract void onOperateSuccess(long requestId, Object result);

    @Override
    public void onResponse(INetRequest request, JsonValue value) {
        if (value instanceof JsonObject && ServiceError.isSuccess((JsonObject) value)) {
            JsonObject json = (JsonObject) value;
            onOperateSuccess(json.containsKey("id") ? json.getNum("id") : 0L, json);
        }
    }
}
