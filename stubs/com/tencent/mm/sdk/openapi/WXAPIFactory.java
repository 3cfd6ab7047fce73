// Stand-in for the WeChat SDK's (libammsdk) factory, and for the WeChat app behind it: WeChat can't be had here.
// A request the app sends is accepted the way WeChat accepts it, and WeChat's answer comes back the way WeChat
// gives it: as an Intent to <package>.wxapi.WXEntryActivity, which reads it through handleIntent. The Intent also
// carries what was sent (title, text, thumbnail, link), as WeChat would show it. Sign-in signs in the device's one
// WeChat account (its open id fixed by the app id and package): the auth code it answers is kept here for WeChat's
// server (stubs/apiserver/WeixinApi), which redeems it once for that account's token.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WXAPIFactory {
    /** WeChat's own limit on a message's thumbnail. */
    static final int THUMB_LIMIT = 32 * 1024;
    /** The auth codes given out and not yet redeemed: code -> app id, open id. */
    private static final Map<String, String[]> CODES = new HashMap<String, String[]>();

    private WXAPIFactory() {
    }

    /** Signs the device's account in to the app: a new auth code. */
    static synchronized String issueCode(String appId, String packageName) {
        String openId = "o" + UUID.nameUUIDFromBytes((appId + ":" + packageName).getBytes()).toString()
                .replace("-", "").substring(0, 27);
        String code = UUID.randomUUID().toString().replace("-", "");
        CODES.put(code, new String[] {appId, openId});
        return code;
    }

    /** WeChat's server redeeming a code given to this app: the account's open id, or null; a code serves once. */
    public static synchronized String redeemCode(String appId, String code) {
        String[] issued = CODES.get(code);
        if (issued == null || !issued[0].equals(appId)) {
            return null;
        }
        CODES.remove(code);
        return issued[1];
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WeChat(context, appId);
    }

    private static final class WeChat implements IWXAPI {
        private final Context context;
        private String appId;

        WeChat(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent();
            answer.putExtra("_wxapi_baseresp_transaction", req.transaction);
            answer.putExtra("_wxapi_appid", appId);
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                if (auth.scope == null || auth.scope.length() == 0) {
                    return false;
                }
                answer.putExtra("_wxapi_command_type", 1);
                answer.putExtra("_wxapi_sendauth_resp_token", issueCode(appId, context.getPackageName()));
                answer.putExtra("_wxapi_sendauth_resp_state", auth.state);
            } else if (req instanceof SendMessageToWX.Req) {
                WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                if (message == null || message.mediaObject == null
                        || (message.thumbData != null && message.thumbData.length > THUMB_LIMIT)) {
                    return false;
                }
                answer.putExtra("_wxapi_command_type", 2);
                answer.putExtra("_wxapi_sendmessagetowx_req_scene", ((SendMessageToWX.Req) req).scene);
                answer.putExtra("_wxobject_title", message.title);
                answer.putExtra("_wxobject_description", message.description);
                answer.putExtra("_wxobject_thumbdata", message.thumbData);
                if (message.mediaObject instanceof WXWebpageObject) {
                    answer.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) message.mediaObject).webpageUrl);
                } else if (message.mediaObject instanceof WXImageObject) {
                    WXImageObject image = (WXImageObject) message.mediaObject;
                    answer.putExtra("_wximageobject_imageUrl", image.imageUrl);
                    answer.putExtra("_wximageobject_imageData", image.imageData);
                }
            } else {
                return false;
            }
            answer.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
            String pkg = context.getPackageName();
            answer.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(answer);
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0x22000001;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            BaseResp resp;
            if (intent.getIntExtra("_wxapi_command_type", 0) == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                resp = auth;
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
            resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }
    }
}
