/*
 * Callback that receives a request with its parsed reply or error object.
 */
package com.meltavex.photo.android.net;

import com.meltavex.photo.android.json.JsonValue;

public interface INetResponse {

    public void onResponse(INetRequest req, JsonValue jsonValue);
}
