/*
 * Reads the reply to a logout request from logout2 and reports it to an optional LogoutListener.
 * The reply is JSON with a result string: true, in any letter case, clears the stored token and
 * reports true, false reports false, and any other value reports nothing. An empty reply is
 * ignored and an SDK error is only printed.
 */
package com.meltavex.photo.android.ui.weibo;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiBoThirdManager$LogOutRequestListener implements RequestListener {
        private WeiBoThirdManager.LogoutListener logoutListener;

        public WeiBoThirdManager$LogOutRequestListener(WeiBoThirdManager manager, WeiBoThirdManager.LogoutListener logoutListener) {
            this.logoutListener = logoutListener;
        }

        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");

                    // For example "TRUE" matches here, while "yes" matches neither branch and no
                    // callback fires.
                    if ("true".equalsIgnoreCase(value)) {
                        // Uses the static activity that logout2 set; the manager's in-memory
                        // mAccessToken is left unchanged.
                        AccessTokenKeeper.clearAccessToken(WeiBoThirdManager.mActivity);
                        if (logoutListener != null) {
                            logoutListener.onLogoutComplete(true);
                        }
                    } else if ("false".equalsIgnoreCase(value)) {
                        if (logoutListener != null) {
                            logoutListener.onLogoutComplete(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON or lacks "result" is reported through onLogoutError.
                    if (logoutListener != null) {
                        logoutListener.onLogoutError();
                    }
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            e.printStackTrace();
        }

    }
