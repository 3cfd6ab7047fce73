// Stand-in for the Weibo SDK's request runner, and for Weibo's sign-in and open-API servers behind it: Weibo can't
// be had here. It keeps, in memory, the tokens it has issued to the device's one Weibo account (whose uid is fixed
// by the app key and package) and answers the open-API paths the app calls from them, in Weibo's JSON shapes, on
// the main thread. A token it did not issue, or that ran out, gets Weibo's error 21332 (invalid_access_token).
package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AsyncWeiboRunner {
    static final long LIFETIME_SECONDS = 30L * 24 * 3600;
    private static final Map<String, String[]> TOKENS = new HashMap<String, String[]>(); // token -> uid, refresh, appKey
    private static final Map<String, Long> EXPIRES = new HashMap<String, Long>();
    private static long lastStatusId;

    private AsyncWeiboRunner() {
    }

    /** Signs the device's account in to the app with this key: a new token, as the sign-in page hands it back. */
    public static synchronized Bundle signIn(String appKey, String packageName) {
        String uid = String.valueOf((UUID.nameUUIDFromBytes((appKey + ":" + packageName).getBytes())
                .getMostSignificantBits() >>> 1) % 10000000000L);
        return issue(uid, appKey);
    }

    private static Bundle issue(String uid, String appKey) {
        String token = "2.00" + UUID.randomUUID().toString().replace("-", "");
        String refresh = "2.00" + UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, new String[] {uid, refresh, appKey});
        EXPIRES.put(token, System.currentTimeMillis() + LIFETIME_SECONDS * 1000L);
        Bundle b = new Bundle();
        b.putString("uid", uid);
        b.putString("access_token", token);
        b.putString("refresh_token", refresh);
        b.putString("expires_in", String.valueOf(LIFETIME_SECONDS));
        return b;
    }

    /** True while the token was issued here and has not run out. */
    public static synchronized boolean isValid(String token) {
        Long end = token == null ? null : EXPIRES.get(token);
        return end != null && end > System.currentTimeMillis();
    }

    /**
     * The method argument is ignored in this stub, while the Weibo SDK sends the request with it.
     */
    public static void requestAsync(final String url, final WeiboParameters params, String method,
                                    final RequestListener listener) {
        String answer = null;
        String error = null;
        try {
            answer = answer(url, params);
        } catch (WeiboException e) {
            error = e.getMessage();
        } catch (JSONException e) {
            error = e.getMessage();
        }
        final String ok = answer;
        final String fail = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail != null) {
                    listener.onWeiboException(new WeiboException(fail));
                } else {
                    listener.onComplete(ok);
                }
            }
        });
    }

    private static synchronized String answer(String url, WeiboParameters params) throws JSONException {
        String path = url.replaceFirst("^https?://[^/]+", "");
        if (path.equals("/oauth2/access_token") && "refresh_token".equals(params.get("grant_type"))) {
            String old = null;
            for (Map.Entry<String, String[]> e : TOKENS.entrySet()) {
                if (e.getValue()[1].equals(params.get("refresh_token"))) {
                    old = e.getKey();
                }
            }
            if (old == null) {
                throw error(21324, "invalid_grant", path);
            }
            String[] owner = TOKENS.remove(old);
            EXPIRES.remove(old);
            Bundle b = issue(owner[0], owner[2]);
            JSONObject o = new JSONObject();
            for (String key : b.keySet()) {
                o.put(key, b.getString(key));
            }
            return o.toString();
        }
        String token = (String) params.get("access_token");
        if (!isValid(token)) {
            throw error(21332, "invalid_access_token", path);
        }
        String uid = TOKENS.get(token)[0];
        if (path.equals("/oauth2/get_token_info")) {
            return new JSONObject().put("uid", Long.parseLong(uid)).put("appkey", TOKENS.get(token)[2])
                    .put("expire_in", (EXPIRES.get(token) - System.currentTimeMillis()) / 1000L).toString();
        }
        if (path.equals("/oauth2/revokeoauth2")) {
            TOKENS.remove(token);
            EXPIRES.remove(token);
            return new JSONObject().put("result", "true").toString();
        }
        if (path.equals("/2/users/show.json")) {
            if (!uid.equals(String.valueOf(params.get("uid")))) {
                throw error(20003, "User does not exists!", path);
            }
            return new JSONObject().put("id", Long.parseLong(uid)).put("idstr", uid).put("screen_name", "weibo_" + uid)
                    .put("avatar_large", "").toString();
        }
        if (path.equals("/2/statuses/upload.json")) {
            String status = (String) params.get("status");
            if (status == null || status.length() == 0 || !(params.get("pic") instanceof Bitmap)) {
                throw error(10008, "param error, see doc for more info.", path);
            }
            lastStatusId++;
            return new JSONObject().put("id", lastStatusId).put("idstr", String.valueOf(lastStatusId))
                    .put("text", status).toString();
        }
        throw error(10014, "Insufficient app permissions!", path);
    }

    private static WeiboException error(int code, String message, String path) throws JSONException {
        return new WeiboException(new JSONObject().put("error_code", code).put("error", message)
                .put("request", path).toString());
    }
}
