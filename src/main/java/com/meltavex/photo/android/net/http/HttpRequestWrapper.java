/*
 * Holds one request's URL, type, params, response listener and signing key, and encodes them for
 * sending. getBody turns the params into the POST body: for types 2 and 3 the raw bytes stored
 * under "data", otherwise a URL-encoded key=value& string followed by a sig from
 * ServiceProvider.signParams when a key is set. toString builds the same string without URL
 * encoding. The key is taken from UserInfo's active key at construction and can be replaced
 * through setSecretKey.
 */
package com.meltavex.photo.android.net.http;

import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

public class HttpRequestWrapper implements INetRequest {

    /**
     * Null until setParams; while null, getBody returns null and toString returns an empty string.
     */
    private JsonObject params       = null;

    /** 保存临时Key */
    private String     secretKey    = null;

    /** 请求地址 */
    private String     url          = null;
    /**
     * Chooses the body encoding in getBody (2 and 3 send raw bytes, others a form string);
     * HttpProviderWrapper also uses it for content type and priority.
     */
    private int        type         = 0;

    private INetResponse       response    = null;

    public HttpRequestWrapper() {
        super();
        params = null;
        url = null;
        response = null;
        type = 0;

        // Falls back to an empty key so the later length() checks work; an empty key means no sig
        // is appended.
        secretKey = UserInfo.getInstance().getActiveKey() == null ? ""
                : UserInfo.getInstance().getActiveKey();
    }

    @Override
    public final void setParams(JsonObject params) {
        this.params = params;
    }

    @Override
    public final void setResponse(INetResponse response) {
        this.response = response;
    }

    @Override
    public final void setSecretKey(String key) {
        this.secretKey = key;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.meltavex.photo.android.net.INetRequest#getType()
     */
    @Override
    public final int getType() {
        return type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.meltavex.photo.android.net.INetRequest#getUrl()
     */
    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final boolean isCompressed() {
        // True only when params hold "gz" equal to "compression"; HttpProviderWrapper uses this to
        // switch on auto-retry.
        if (params != null) {
            final String val = params.getString("gz");
            if (val != null && val.equals("compression")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final INetResponse getResponse() {
        return response;
    }

    @Override
    public final JsonObject getParams() {
        return params;
    }

    @Override
    public final byte[] getBody() {
        byte[] result = null;
        if (params != null) {
            // Types 2 and 3 send the bytes stored under "data" unchanged and unsigned.
            if (2 == type || 3 == type) {
                result = params.getBytes("data");
            } else {
                try {
                    // same as toString(), but with URL-encoded values
                    String str;
                    StringBuilder sb = new StringBuilder();
                    // Keys are taken in getKeys order; each value is URL-encoded into the body
                    // while the signing input uses the raw value cut to 50 characters, e.g. a=1
                    // and b="x y" with a key set give "a=1&b=x+y&sig=..." signed over "a=1" and
                    // "b=x y", and with no key the body ends in '&'.
                    String[] keys = params.getKeys();
                    if (keys != null && keys.length != 0) {
                        Vector v = new Vector();
                        for (String key : keys) {
                            String val = params.getJsonValue(key).toString();
                            sb.append(key).append('=').append(URLEncoder.encode(val)).append('&');

                            if (val.length() > 50) {
                                val = val.substring(0, 50);
                            }
                            v.add(key + "=" + val);
                        }

                        // Copies the collected pairs into the array form signParams takes.
                        String[] tmpData = new String[v.size()];
                        v.copyInto(tmpData);

                        Log.d("RequestParams", "getParamsString" + secretKey.length());
                        if (secretKey.length() != 0) {
                            Log.d("RequestParams", "sig\u503c\u662f" + ServiceProvider.signParams(tmpData, secretKey));
                            sb.append("sig=").append(ServiceProvider.signParams(tmpData, secretKey));
                        }

                        str = sb.toString();
                    } else {
                        // Params without keys give an empty body, not null.
                        str = "";
                    }
                    // The body is always UTF-8; result stays null only if that encoding were
                    // unsupported.
                    result = str.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public final void setType(int type_) {
        this.type = type_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.meltavex.photo.android.net.INetRequest#setUrl(java.lang.String)
     */
    @Override
    public final void setUrl(String url_) {
        this.url = url_;
    }

    /**
     * 返回请求数据
     * 
     * @return 请求数据(以&相隔，eg: this=me&tt=PUBLISH)
     */
    @Override
    public String toString() {
        // Mirrors getBody's form string with unencoded values; the sig uses the same truncated
        // pairs, so it matches the one getBody sends.
        String result = null;
        if (params == null) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            String[] keys = params.getKeys();
            if (keys != null && keys.length != 0) {
                Vector v = new Vector();
                for (String key : keys) {
                    String val = params.getJsonValue(key).toString();
                    sb.append(key).append('=').append(val).append('&');

                    if (val.length() > 50) {
                        val = val.substring(0, 50);
                    }
                    v.add(key + "=" + val);
                }

                String[] tmpData = new String[v.size()];
                v.copyInto(tmpData);

                if (secretKey.length() != 0) {
                    sb.append("sig=").append(ServiceProvider.signParams(tmpData, secretKey));
                }

                result = sb.toString();
            } else {
                result = "";
            }
        }
        return result;
    }
}
