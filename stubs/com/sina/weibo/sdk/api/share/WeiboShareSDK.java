// Stand-in for the Weibo SDK's share entry point, and for the Weibo app's share page behind it: Weibo can't be
// had here. sendRequest checks the message as Weibo does (a text, an image of at most 2 MB), signs in first when
// the token given is not a live one (the listener gets the new token), and answers the way the Weibo app answers:
// an Intent back to the sending activity (single top, so it reaches onNewIntent) with the result code, which
// handleWeiboResponse reads. The Intent also carries what was sent (text, image bytes).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;

public final class WeiboShareSDK {
    static final int IMAGE_LIMIT = 2 * 1024 * 1024;

    private WeiboShareSDK() {
    }

    /**
     * The context and app key are ignored in this stub; the Weibo SDK keeps the key and registers
     * the app under it.
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Weibo();
    }

    private static final class Weibo implements IWeiboShareAPI {
        private boolean registered;

        @Override
        public boolean registerApp() {
            registered = true;
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra("_weibo_resp_errcode", WBConstants.ErrorCode.ERR_FAIL);
            response.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            response.transaction = intent.getStringExtra("_weibo_transaction");
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                   final WeiboAuthListener authListener) {
            if (!registered || !(request instanceof SendMultiMessageToWeiboRequest)) {
                return false;
            }
            if (!AsyncWeiboRunner.isValid(token)) {
                final Bundle signedIn = AsyncWeiboRunner.signIn(authInfo.getAppKey(), authInfo.getPackageName());
                if (authListener != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            authListener.onComplete(signedIn);
                        }
                    });
                }
            }
            WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
            Intent answer = new Intent(activity, activity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra("_weibo_transaction", request.transaction);
            String text = message == null || message.textObject == null ? null : message.textObject.text;
            byte[] image = message == null || message.imageObject == null ? null : message.imageObject.imageData;
            if (TextUtils.isEmpty(text) && image == null) {
                answer.putExtra("_weibo_resp_errcode", WBConstants.ErrorCode.ERR_FAIL);
                answer.putExtra("_weibo_resp_errstr", "empty message");
            } else if (image != null && image.length > IMAGE_LIMIT) {
                answer.putExtra("_weibo_resp_errcode", WBConstants.ErrorCode.ERR_FAIL);
                answer.putExtra("_weibo_resp_errstr", "image too large");
            } else {
                answer.putExtra("_weibo_resp_errcode", WBConstants.ErrorCode.ERR_OK);
                answer.putExtra("_weibo_message_text", text);
                answer.putExtra("_weibo_message_image", image);
            }
            activity.startActivity(answer);
            return true;
        }
    }
}
