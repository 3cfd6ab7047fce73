/*
 * Describes one outgoing request: URL, numeric type, params, encoded body, signing key and the
 * INetResponse that receives the reply. HttpRequestWrapper implements it, and setData simply
 * forwards to setParams.
 */
package com.meltavex.photo.android.net;

import com.meltavex.photo.android.json.JsonObject;

public interface INetRequest {

    int getType();

    public byte[] getBody();

    public boolean isCompressed();

    public JsonObject getParams();

    public INetResponse getResponse();

    public void setType(int t);

    public void setSecretKey(String key);

    public String getUrl();

    public void setUrl(String url);

    public void setParams(JsonObject params);

    default void setData(JsonObject params) {
        setParams(params);
    }

    public void setResponse(INetResponse response);

}
