package com.meltavex.photo.android.ui.message;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

/**
 * Answer to /push/token/add, sent at start and at boot: the server now pushes notices for this
 * device; a refusal is logged, and the next start registers the token again.
 */
public class RegisterTalkResponse implements INetResponse {
    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        // A reply that is not an object, null included, counts as a refusal. It is only logged: no
        // toast, and no retry here.
        if (!(response instanceof JsonObject) || !ServiceError.handleResponse((JsonObject) response)) {
            // A null reply is logged as "null".
            Methods.logMessage("push", "push token not registered: " + (response == null ? null : response.toJsonString()));
        }
    }
}
