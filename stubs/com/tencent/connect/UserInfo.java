// Stand-in for the QQ open SDK's user-info call (QQ's get_user_info): answers for the signed-in account of the
// token it is given, on the main thread, in QQ's JSON shape.
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (token == null || token.accessToken == null || token.openId == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "access token or openid missing"));
                }
            });
            return;
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            // The nickname is built from the open id and the avatar is empty here; QQ returns the
            // account's own.
            answer.put("nickname", "QQ" + token.openId.substring(0, 6));
            answer.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
