/*
 * Persists a Weibo OAuth2 token's uid, access token, refresh token and expiry time in one
 * shared-preferences file, reads them back into a new token object, and wipes that file. Writing
 * and reading use the same four keys, so a written token reads back with the same values, and keys
 * never written read back as empty strings and 0.
 */
package com.meltavex.photo.android.ui.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 该类用于保存、读取和清除微博授权 Token。
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
    
    public static Oauth2AccessToken readAccessToken(Context context){
        if (null == context) {
            return null;
        }
        
        // A null result only ever means a null context; an empty store still yields a non-null
        // token whose fields are empty and whose expiry is 0.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }
    
    public static void clearAccessToken(Context context){
        if (null == context) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).edit();
        editor.clear();
        // commit writes synchronously, so the cleared state is already stored when this method
        // returns.
        editor.commit();
    }
    
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // A null token is ignored, so callers can pass a parse result straight in without checking
        // it.
        if (null == context || null == token) {
            return;
        }
        
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND).edit();
        editor.putString("uid", token.getUid());
        editor.putString("access_token", token.getToken());
        editor.putLong("expires_in", token.getExpiresTime());
        editor.putString("refresh_token", token.getRefreshToken());
        editor.commit();
    }
}
