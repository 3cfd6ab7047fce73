package apiserver;

import apiserver.ApiServer.Call;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for WeChat's sign-in server (api.weixin.qq.com), which can't be had; the app reaches it at the address
 * in SettingManager.getWeixinServerUrl, which the start command and the tests point here. A sign-in service, not
 * rebuilt: it redeems an auth code the WeChat stand-in (WXAPIFactory) gave the app, once, for a token of that
 * account (/sns/oauth2/access_token), and answers the account's profile for a token it issued (/sns/userinfo), in
 * WeChat's JSON shapes (a refusal is errcode and errmsg).
 */
public class WeixinApi {
    static final long TOKEN_SECONDS = 7200;

    private final ApiServer server;
    /** access token -> the open id it was issued for. */
    private final Map<String, String> tokens = new HashMap<String, String>();

    WeixinApi(ApiServer server) {
        this.server = server;
        server.route("/sns/oauth2/access_token", this::accessToken);
        server.route("/sns/userinfo", this::userInfo);
    }

    private static JsonObject refusal(long errcode, String errmsg) {
        JsonObject o = new JsonObject();
        o.put("errcode", errcode);
        o.put("errmsg", errmsg);
        return o;
    }

    /**
     * The secret parameter is ignored here, and no code is checked against it; WeChat refuses a
     * call with a wrong appid secret.
     */
    private JsonObject accessToken(Call call) {
        String code = call.param("code");
        String openId = code == null ? null : WXAPIFactory.redeemCode(call.param("appid"), code);
        if (openId == null || !"authorization_code".equals(call.param("grant_type"))) {
            return refusal(40029, "invalid code");
        }
        String token = server.newKey();
        tokens.put(token, openId);
        JsonObject o = new JsonObject();
        o.put("access_token", token);
        o.put("expires_in", TOKEN_SECONDS);
        o.put("refresh_token", server.newKey());
        o.put("openid", openId);
        o.put("scope", "snsapi_userinfo");
        return o;
    }

    private JsonObject userInfo(Call call) {
        String openId = tokens.get(call.param("access_token"));
        if (openId == null) {
            return refusal(40001, "invalid credential, access_token is invalid");
        }
        if (!openId.equals(call.param("openid"))) {
            return refusal(40003, "invalid openid");
        }
        JsonObject o = new JsonObject();
        o.put("openid", openId);
        o.put("nickname", "wx_" + openId.substring(1, 7));
        o.put("sex", 0);
        o.put("headimgurl", "");
        o.putJson("privilege", new JsonArray());
        return o;
    }
}
