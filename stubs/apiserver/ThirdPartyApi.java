package apiserver;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.User;

import com.garreno.rennsdk.RennClient;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Third-party paths of the API server stand-in: login, registration and guest share-login with an
 * outside network's account (thirdparty_type 0 RR, 1 WeChat, 2 Weibo, 3 QQ), binding and unbinding
 * each network and the phone, the binding list, Weibo token upkeep, and the RR link (the RR account of
 * an RR token, as RR's stand-in answers for it) and the Weibo and RR friends who use the app. The
 * networks can't be asked whether a token is good, so a token a call carries is taken as given.
 * Instagram (type "4", only related from the settings): /instagram/oauth is the sign-in page
 * for the device's one Instagram account; its link leads to /instagram/oauth/callback with a
 * one-time code, and the callback records the link for the session's user (asked again with a code it
 * has redeemed for that user, it answers code 1: already related).
 */
public class ThirdPartyApi {
    /** thirdparty_type -> the reply field of that network's id. */
    static final String[] ID_FIELDS = {"renren_id", "weixin_id", "sina_id", "qq_id"};

    private final ApiServer server;
    /** thirdparty_type -> network user id -> app user id. */
    private final Map<String, Map<String, Long>> owners = new HashMap<String, Map<String, Long>>();
    /** app user id -> thirdparty_type -> network user id. */
    private final Map<Long, Map<String, String>> bound = new HashMap<Long, Map<String, String>>();
    /** The Instagram sign-in codes handed out, each with the user it related once used (0 before). */
    private final Map<String, Long> instagramCodes = new HashMap<String, Long>();
    private static final String INSTAGRAM_ID = "ins_device";

    ThirdPartyApi(ApiServer server) {
        this.server = server;
        server.thirdParty = this;
        server.route("/login/thirdparty", this::login);
        server.route("/register/thirdparty", this::register);
        server.route("/share/thirdparty", this::shareLogin);
        server.route("/renren/bind", c -> bind(c, "0", c.require("renren_id")));
        server.route("/weixin/bind", c -> bind(c, "1", c.require("weixin_id")));
        server.route("/weibo/bind", c -> bind(c, "2", c.require("wb_id")));
        server.route("/qq/bind", c -> bind(c, "3", c.require("qq_id")));
        server.route("/renren/unbind", c -> unbind(c, "0", c.require("renren_id")));
        server.route("/weixin/unbind", c -> unbind(c, "1", c.require("weixin_id")));
        server.route("/weibo/unbind", c -> unbind(c, "2", c.require("wb_id")));
        server.route("/qq/unbind", c -> unbind(c, "3", c.require("qq_id")));
        server.route("/phone/bind", this::phoneBind);
        server.route("/phone/unbind", this::phoneUnbind);
        server.route("/info/binding", this::bindingInfo);
        server.route("/weibo/bind_token", this::weiboToken);
        server.route("/renren/link", this::renrenLink);
        server.route("/weibo/link", this::weiboFriends);
        server.route("/instagram/oauth", this::instagramPage);
        server.route("/instagram/oauth/callback", this::instagramCallback);
    }

    /** The network id the user has bound for the type ("0" to "3", "4" Instagram), or null. */
    public String boundId(long userId, String type) {
        synchronized (server) {
            Map<String, String> ids = bound.get(userId);
            return ids == null ? null : ids.get(type);
        }
    }

    private static String type(Call call) {
        String t = call.require("thirdparty_type");
        if (!t.matches("[0-3]")) {
            throw new ApiException(1, "未知的第三方类型 " + t);
        }
        return t;
    }

    private User owner(String type, String networkId) {
        Map<String, Long> m = owners.get(type);
        Long id = m == null ? null : m.get(networkId);
        return id == null ? null : server.findUser(id);
    }

    private void link(User u, String type, String networkId) {
        Map<String, String> ids = bound.get(u.id);
        if (ids == null) {
            ids = new HashMap<String, String>();
            bound.put(u.id, ids);
        }
        String old = ids.put(type, networkId);
        if (old != null) {
            owners.get(type).remove(old);
        }
        if (!owners.containsKey(type)) {
            owners.put(type, new HashMap<String, Long>());
        }
        owners.get(type).put(networkId, u.id);
    }

    /** The login reply: the session and every network id the user has bound. */
    private JsonObject session(User u, int newUser) {
        JsonObject o = server.openSession(u);
        putIds(o, u);
        o.put("is_new_user", newUser);
        return o;
    }

    private void putIds(JsonObject o, User u) {
        for (int t = 0; t < ID_FIELDS.length; t++) {
            String id = boundId(u.id, String.valueOf(t));
            o.put(ID_FIELDS[t], id == null ? "" : id);
        }
    }

    /**
     * A new account for a network user: no phone and no password, so only that network logs it in;
     * without the network's head it keeps the placeholder head.
     */
    private User newUser(String name, String headUrl, String type, String networkId) {
        User u = server.addUser("", server.newKey(), name);
        if (headUrl != null && headUrl.length() > 0) {
            u.headUrl = headUrl;
        }
        link(u, type, networkId);
        return u;
    }

    /** An account bound to the network id logs in; an unknown one is told is_new_user 1. */
    private JsonObject login(Call call) {
        String type = type(call);
        call.require("thirdparty_token");
        User u = owner(type, call.require("thirdparty_user_id"));
        if (u == null) {
            JsonObject o = ApiServer.ok();
            o.put("is_new_user", 1);
            return o;
        }
        return session(u, 0);
    }

    private JsonObject register(Call call) {
        String type = type(call);
        String networkId = call.require("thirdparty_user_id");
        String name = call.require("user_name");
        if (owner(type, networkId) != null) {
            throw new ApiException(3, "该账号已注册");
        }
        call.require("thirdparty_token");
        User u = newUser(name, null, type, networkId);
        if (call.files.containsKey("photo")) {
            u.headUrl = server.putPicture("/head/" + u.id + ".jpg", call.files.get("photo"));
        }
        return session(u, 1);
    }

    /** Share-login: the network's name and avatar make a new account when none is bound yet. */
    private JsonObject shareLogin(Call call) {
        String type = type(call);
        String networkId = call.require("thirdparty_user_id");
        call.require("thirdparty_token");
        User u = owner(type, networkId);
        if (u != null) {
            return session(u, 0);
        }
        return session(newUser(call.require("user_name"), call.param("head_url"), type, networkId), 1);
    }

    private JsonObject bind(Call call, String type, String networkId) {
        User u = call.requireUser();
        User other = owner(type, networkId);
        if (other != null && other != u) {
            throw new ApiException(8, "该账号已绑定其他用户");
        }
        link(u, type, networkId);
        return ApiServer.ok();
    }

    private JsonObject unbind(Call call, String type, String networkId) {
        User u = call.requireUser();
        if (!networkId.equals(boundId(u.id, type))) {
            throw new ApiException(9, "该账号未绑定");
        }
        bound.get(u.id).remove(type);
        owners.get(type).remove(networkId);
        return ApiServer.ok();
    }

    private JsonObject phoneBind(Call call) {
        User u = call.requireUser();
        String phone = call.require("unencrypted_phone");
        User other = server.findUserByPhone(phone);
        if (other != null && other != u) {
            throw new ApiException(3, "该手机号已注册");
        }
        u.phone = phone;
        u.passwd = call.require("passwd");
        return ApiServer.ok();
    }

    private JsonObject phoneUnbind(Call call) {
        call.requireUser().phone = "";
        return ApiServer.ok();
    }

    private JsonObject bindingInfo(Call call) {
        User u = call.requireUser();
        JsonObject o = ApiServer.ok();
        putIds(o, u);
        o.put("unencrypted_phone", u.phone == null ? "" : u.phone);
        return o;
    }

    /** A fresh Weibo token for the user's bound Weibo account. */
    private JsonObject weiboToken(Call call) {
        if (boundId(call.requireUser().id, "2") == null) {
            throw new ApiException(9, "未绑定微博账号");
        }
        call.require("token");
        return ApiServer.ok();
    }

    /**
     * The user's RR access token (sent as renren_id): the RR account RR says it belongs to is linked
     * to the user (as a bind), who is answered the app's other users who linked RR.
     */
    private JsonObject renrenLink(Call call) {
        Long rrId = RennClient.uidOfToken(call.require("renren_id"));
        if (rrId == null) {
            throw new ApiException(1, "人人授权已失效");
        }
        bind(call, "0", String.valueOf(rrId));
        JsonObject o = ApiServer.ok();
        o.putJson("friends", linkedUsers(call.user, "0"));
        return o;
    }

    /** The sign-in page: one link that signs in and leads back to the callback with a code. */
    private JsonObject instagramPage(Call call) {
        call.requireUser();
        String code = server.newKey();
        instagramCodes.put(code, 0L);
        String link = server.getBaseUrl() + "/instagram/oauth/callback?code=" + code
                + "&session_key=" + call.require("session_key");
        JsonObject o = new JsonObject();
        o.put("page", "<html><head><title>Instagram</title></head><body><a href=\"" + link
                + "\">Sign in and allow</a></body></html>");
        return o;
    }

    private JsonObject instagramCallback(Call call) {
        Long related = instagramCodes.get(call.require("code"));
        User u = call.requireUser();
        // asked again for a link it has made for this user: the account is related already
        if (related != null && related == u.id && INSTAGRAM_ID.equals(boundId(u.id, "4"))) {
            throw new ApiException(1, "该Instagram账号已关联");
        }
        if (related == null || related != 0) {
            throw new ApiException(10, "授权码无效");
        }
        JsonObject o = bind(call, "4", INSTAGRAM_ID);
        instagramCodes.put(call.require("code"), u.id);
        return o;
    }

    /** The app's other users who have bound a Weibo account, with the caller's relation to them. */
    private JsonObject weiboFriends(Call call) {
        User me = call.requireUser();
        call.require("token");
        JsonObject o = ApiServer.ok();
        o.putJson("friends", linkedUsers(me, "2"));
        return o;
    }

    /** The app's other users who have bound the network (0 RR, 2 Weibo), with my relation to each from the follow store. */
    private JsonArray linkedUsers(User me, String type) {
        JsonArray friends = new JsonArray();
        Map<String, Long> linked = owners.containsKey(type) ? owners.get(type) : new HashMap<String, Long>();
        for (Map.Entry<String, Long> e : linked.entrySet()) {
            User u = server.findUser(e.getValue());
            if (u == null || u == me) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.put("user_id", u.id);
            f.put("user_name", u.name);
            f.put("head_url", u.headUrl);
            if (type.equals("2")) {
                f.put("wb_head_url", "");
                f.put("wb_name", "weibo_" + e.getKey());
                f.put("weibo_id", e.getKey());
            } else {
                f.put("rr_name", "rr_" + e.getKey());
            }
            f.put("relation", server.social.relation(me.id, u.id));
            friends.add(f);
        }
        return friends;
    }
}
