// Stand-in for the QQ open SDK's entry point, and for QQ's sign-in behind it: QQ can't be had here.
// login() signs in the device's one QQ account: its open id is fixed by the app id and package, the access
// token is new at each sign-in; both are kept, as the SDK keeps them, and the answer reaches the listener on the
// main thread as QQ's JSON.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token;
    private long expiresAt;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public static boolean isSupportSSOLogin(Activity activity) {
        return activity != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", UUID.nameUUIDFromBytes((token.appId + ":" + activity.getPackageName()).getBytes())
                    .toString().replace("-", "").toUpperCase());
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", String.valueOf(90L * 24 * 3600));
            answer.put("scope", scope);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setOpenId(answer.optString("openid"));
        setAccessToken(answer.optString("access_token"), answer.optString("expires_in"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public String getOpenId() {
        return token.openId;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.openId != null && System.currentTimeMillis() < expiresAt;
    }

    public QQToken getQQToken() {
        return token;
    }
}
