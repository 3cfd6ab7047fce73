// Stand-in for the Weibo SDK's OAuth2 token: uid, token, refresh token and the time it runs out.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken t = new Oauth2AccessToken();
        t.setUid(bundle.getString("uid", ""));
        t.setToken(bundle.getString("access_token", ""));
        t.setRefreshToken(bundle.getString("refresh_token", ""));
        t.setExpiresIn(bundle.getString("expires_in"));
        return t;
    }

    public static Oauth2AccessToken parseAccessToken(String json) {
        if (TextUtils.isEmpty(json) || json.indexOf('{') < 0) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            Oauth2AccessToken t = new Oauth2AccessToken();
            t.setUid(o.optString("uid"));
            t.setToken(o.optString("access_token"));
            t.setRefreshToken(o.optString("refresh_token"));
            t.setExpiresIn(o.optString("expires_in"));
            return t;
        } catch (JSONException e) {
            return null;
        }
    }

    private void setExpiresIn(String seconds) {
        if (!TextUtils.isEmpty(seconds) && !"0".equals(seconds)) {
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(seconds) * 1000L);
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
