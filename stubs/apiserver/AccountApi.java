package apiserver;

import apiserver.ApiServer.ApiException;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.User;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Account paths of the API server stand-in: SMS codes (no SMS can be sent, so the code is kept
 * and printed), register, login, passwords, profile and its cover, session renewal, activation, updates, crash
 * logs, feedback, push tokens and push ranges, the start-up activity and the interests a new user picks.
 */
public class AccountApi {
    /** verify_from values: 1 registers a new phone, 3 binds a new one to an account; others serve an existing account. */
    static final int VERIFY_REGISTER = 1;
    static final int VERIFY_BIND = 3;
    static final int CODES_PER_PHONE = 5;

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sentCodes = new HashMap<String, String>();
    private final Map<String, Integer> codeCounts = new HashMap<String, Integer>();
    /** phone_identity_key -> the phone whose SMS code it proves. */
    private final Map<String, String> identityKeys = new HashMap<String, String>();
    private final Set<String> activatedDevices = new HashSet<String>();
    public final List<String> crashReports = new ArrayList<String>();
    public final List<String> feedback = new ArrayList<String>();
    public final Map<String, Integer> unloginStatistics = new HashMap<String, Integer>();
    public final Map<Long, String> pushTokens = new HashMap<Long, String>();
    /** The interest categories new users pick from (ids 1..n). */
    static final String[] PREFERENCES = {"人像", "风光", "街拍", "美食", "宠物", "旅行"};
    public final Map<Long, Set<Long>> userPreferences = new HashMap<Long, Set<Long>>();
    /** Per user, each push type ("1", "2", "4") -> its range (0, 1 or 2); 1 until set. */
    public final Map<Long, JsonObject> notifyRanges = new HashMap<Long, JsonObject>();
    /** Per user, the uploaded profile cover and its address. */
    public final Map<Long, byte[]> covers = new HashMap<Long, byte[]>();
    private final Map<Long, String> coverUrls = new HashMap<Long, String>();
    /** The newest build the operators published (publishBuild): its update-check "info" and its package. */
    private JsonObject publishedBuild;

    AccountApi(ApiServer server) {
        this.server = server;
        server.account = this;
        server.route("/verifycode/get", this::verifyCodeGet);
        server.route("/verifycode/check", this::verifyCodeCheck);
        server.route("/register", this::register);
        server.route("/login", this::login);
        server.route("/passwd/reset", this::passwdReset);
        server.route("/passwd/resetwithold", this::passwdResetWithOld);
        server.route("/user/info/get", this::userInfoGet);
        server.route("/user/info/set", this::userInfoSet);
        server.route("/user/cover/set", this::coverSet);
        server.route("/ticket/renew", this::ticketRenew);
        server.route("/activate", this::activate);
        server.route("/checkupdate", this::checkUpdate);
        server.route("/channel/checkupdate", this::checkUpdate);
        server.route("/client/crash", this::clientCrash);
        server.route("/feedback/add", this::feedbackAdd);
        server.route("/unLogin/statistical", this::unloginStatistical);
        server.route("/push/token/add", this::pushTokenAdd);
        server.route("/activity/flash", this::activityFlash);
        server.route("/preference/get", this::preferenceGet);
        server.route("/preference/follow", this::preferenceFollow);
        server.route("/notify/config/setRange", this::notifyRangeSet);
        server.route("/notify/config/getRange", this::notifyRangeGet);
    }

    /** The last SMS code sent to the phone (what its owner would read on the phone). */
    public String sentCode(String phone) {
        synchronized (server) {
            return sentCodes.get(phone);
        }
    }

    private JsonObject verifyCodeGet(Call call) {
        String phone = call.require("unencrypted_phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(1, "请输入正确的手机号");
        }
        boolean registered = server.findUserByPhone(phone) != null;
        long from = call.num("verify_from", 0);
        boolean forFreeNumber = from == VERIFY_REGISTER || from == VERIFY_BIND;
        if (forFreeNumber && registered) {
            throw new ApiException(3, "该手机号已注册");
        }
        if (!forFreeNumber && !registered) {
            throw new ApiException(4, "该手机号未注册");
        }
        int count = codeCounts.containsKey(phone) ? codeCounts.get(phone) : 0;
        if (count >= CODES_PER_PHONE) {
            throw new ApiException(11, "验证码发送次数过多，请稍后再试");
        }
        codeCounts.put(phone, count + 1);
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(phone, code);
        System.out.println("[ApiServer] SMS code for " + phone + ": " + code);
        return ApiServer.ok();
    }

    private JsonObject verifyCodeCheck(Call call) {
        String phone = call.require("unencrypted_phone");
        String code = call.require("verifycode");
        if (!code.equals(sentCodes.get(phone))) {
            throw new ApiException(1, "验证码错误");
        }
        sentCodes.remove(phone);
        String key = server.newKey();
        identityKeys.put(key, phone);
        JsonObject o = ApiServer.ok();
        o.put("phone_identity_key", key);
        return o;
    }

    /** The phone a checked SMS code proved; the key serves once. */
    private String provenPhone(Call call) {
        String phone = call.require("unencrypted_phone");
        if (!phone.equals(identityKeys.get(call.require("phone_identity_key")))
                || !ApiServer.md5(phone).equals(call.require("phone"))) {
            throw new ApiException(1, "手机号未验证");
        }
        identityKeys.remove(call.param("phone_identity_key"));
        return phone;
    }

    private JsonObject register(Call call) {
        String name = call.require("user_name");
        String passwd = call.require("passwd");
        String phone = provenPhone(call);
        if (server.findUserByPhone(phone) != null) {
            throw new ApiException(3, "该手机号已注册");
        }
        User u = server.addUser(phone, passwd, name);
        u.gender = (int) call.num("gender", 0);
        if (call.files.containsKey("photo")) {
            u.headUrl = server.putPicture("/head/" + u.id + ".jpg", call.files.get("photo"));
        }
        return server.openSession(u);
    }

    private User byLoginName(String loginName) {
        for (User u : server.allUsers()) {
            if (loginName.equals(u.phone) || loginName.equals(ApiServer.md5(u.phone)) || loginName.equals(u.name)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject login(Call call) {
        User u = byLoginName(call.require("login_name"));
        if (u == null || !u.passwd.equals(call.require("passwd"))) {
            throw new ApiException(5, "账号或密码错误");
        }
        return server.openSession(u);
    }

    private JsonObject passwdReset(Call call) {
        String passwd = call.require("passwd");
        User u = server.findUserByPhone(provenPhone(call));
        if (u == null) {
            throw new ApiException(4, "该手机号未注册");
        }
        u.passwd = passwd;
        return ApiServer.ok();
    }

    private JsonObject passwdResetWithOld(Call call) {
        User u = call.requireUser();
        if (!call.require("login_name").equals(ApiServer.md5(u.phone)) || !u.passwd.equals(call.require("old_passwd"))) {
            throw new ApiException(5, "密码错误");
        }
        u.passwd = call.require("new_passwd");
        return ApiServer.ok();
    }

    /** The profile of info_owner_id or info_owner_name, else of the caller. */
    private JsonObject userInfoGet(Call call) {
        long id = call.num("info_owner_id", 0);
        String name = call.param("info_owner_name");
        User u = null;
        if (id != 0) {
            u = server.findUser(id);
        } else if (name != null && name.length() > 0) {
            for (User x : server.allUsers()) {
                if (name.equals(x.name)) {
                    u = x;
                }
            }
        } else {
            u = call.requireUser();
        }
        if (u == null) {
            throw new ApiException(6, "该用户不存在");
        }
        JsonObject o = ApiServer.ok();
        o.put("id", u.id);
        o.put("name", u.name);
        o.put("head_url", u.headUrl);
        o.put("gender", u.gender);
        o.put("description", u.description);
        o.putJson("labels", server.setting.labelsOf(u));
        o.putJson("location", u.location);
        o.put("cover", coverUrls.get(u.id));
        server.social.describe(o, u, call.user);
        return o;
    }

    /** The profile cover: the "photo" file of a multipart upload; answers its address. */
    private JsonObject coverSet(Call call) {
        User u = call.requireUser();
        byte[] photo = call.files.get("photo");
        if (photo == null || photo.length == 0) {
            throw new ApiException(1, "缺少参数 photo");
        }
        covers.put(u.id, photo);
        String url = server.putPicture("/cover/" + u.id + "-" + server.newKey() + ".jpg", photo);
        coverUrls.put(u.id, url);
        JsonObject o = ApiServer.ok();
        o.put("url", url);
        return o;
    }

    private JsonObject userInfoSet(Call call) {
        User u = call.requireUser();
        if (call.param("name") != null) {
            u.name = call.param("name");
        }
        u.gender = (int) call.num("gender", u.gender);
        if (call.param("description") != null) {
            u.description = call.param("description");
        }
        if (call.param("location") != null) {
            JsonValue loc = JsonParser.parse(call.param("location"));
            u.location = loc instanceof JsonObject ? (JsonObject) loc : null;
        }
        return ApiServer.ok();
    }

    private JsonObject ticketRenew(Call call) {
        User u = call.requireUser();
        server.closeSession(call.param("session_key"));
        JsonObject o = server.openSession(u);
        o.put("domain_name", server.getBaseUrl());
        return o;
    }

    /** errorcode 0 the first time a device activates, 2011 after that. */
    private JsonObject activate(Call call) {
        JsonObject o = ApiServer.ok();
        o.put("errorcode", activatedDevices.add(call.require("device_id")) ? 0 : 2011);
        return o;
    }

    /**
     * Publishes a newer build, as the operators do: the update check offers it (type 1) to an older version, and its
     * package is served at the answer's url, whose query carries the download's details as APKDownloadManager reads
     * them (picUrl, id, name, size, author, intrudct).
     */
    public void publishBuild(String version, String title, String content, byte[] apk) {
        synchronized (server) {
            String apkUrl = server.putPicture("/apk/photo-" + version + ".apk", apk);
            publishedBuild = new JsonObject();
            publishedBuild.put("type", 1);
            publishedBuild.put("version", version);
            publishedBuild.put("title", title);
            publishedBuild.put("content", content);
            publishedBuild.put("url", apkUrl + "?picUrl=&id=" + version + "&name="
                    + URLEncoder.encode(title, StandardCharsets.UTF_8) + "&size=" + apk.length + "&author=&intrudct="
                    + URLEncoder.encode(content, StandardCharsets.UTF_8));
        }
    }

    /** Whether version a is above b, number by number ("1.10" above "1.9"); a missing or unreadable number is 0. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = versionPart(x, i) - versionPart(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static long versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The published build (type 1) for a caller of an older version, else type 0 (no update) for its version. */
    private JsonObject checkUpdate(Call call) {
        JsonObject info = publishedBuild;
        if (info == null || !newer(info.getString("version"), call.param("version"))) {
            info = new JsonObject();
            info.put("type", 0);
            info.put("version", call.param("version"));
        }
        JsonObject o = ApiServer.ok();
        o.putJson("info", info);
        return o;
    }

    private JsonObject clientCrash(Call call) {
        crashReports.add(call.require("cause_crash"));
        return ApiServer.ok();
    }

    private JsonObject feedbackAdd(Call call) {
        feedback.add(call.require("content"));
        return ApiServer.ok();
    }

    private JsonObject unloginStatistical(Call call) {
        String type = call.param("type") == null ? "" : call.param("type");
        unloginStatistics.put(type, unloginStatistics.containsKey(type) ? unloginStatistics.get(type) + 1 : 1);
        return ApiServer.ok();
    }

    private JsonObject pushTokenAdd(Call call) {
        pushTokens.put(call.requireUser().id, call.param("token"));
        return ApiServer.ok();
    }

    /** No activity is running: nothing to show at start. */
    private JsonObject activityFlash(Call call) {
        throw new ApiException(1, "当前没有活动");
    }

    private JsonObject preferenceGet(Call call) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < PREFERENCES.length; i++) {
            JsonObject p = new JsonObject();
            p.put("id", i + 1);
            p.put("name", PREFERENCES[i]);
            p.put("background", server.getBaseUrl() + "/preference/" + (i + 1) + ".jpg");
            list.add(p);
        }
        JsonObject o = ApiServer.ok();
        o.putJson("perference_list", list);
        return o;
    }

    /** perference_ids: the picked ids joined with "_". */
    private JsonObject preferenceFollow(Call call) {
        User u = call.requireUser();
        Set<Long> picked = new HashSet<Long>();
        String ids = call.param("perference_ids");
        if (ids != null && ids.length() > 0) {
            for (String id : ids.split("_")) {
                long n;
                try {
                    n = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    n = 0;
                }
                if (n < 1 || n > PREFERENCES.length) {
                    throw new ApiException(1, "未知的偏好 " + id);
                }
                picked.add(n);
            }
        }
        userPreferences.put(u.id, picked);
        return ApiServer.ok();
    }

    private JsonObject notifyRanges(User u) {
        JsonObject ranges = notifyRanges.get(u.id);
        if (ranges == null) {
            ranges = new JsonObject();
            for (String type : new String[] {"1", "2", "4"}) {
                ranges.put(type, 1);
            }
            notifyRanges.put(u.id, ranges);
        }
        return ranges;
    }

    /** type2range: a JSON object of push type -> range; the types given are changed. */
    private JsonObject notifyRangeSet(Call call) {
        JsonObject ranges = notifyRanges(call.requireUser());
        JsonValue given = JsonParser.parse(call.require("type2range"));
        if (!(given instanceof JsonObject)) {
            throw new ApiException(1, "type2range 不是对象");
        }
        for (String type : ((JsonObject) given).getKeys()) {
            long range = ((JsonObject) given).getNum(type, -1);
            if (!ranges.containsKey(type) || range < 0 || range > 2) {
                throw new ApiException(1, "范围有误 " + type + "=" + range);
            }
        }
        for (String type : ((JsonObject) given).getKeys()) {
            ranges.put(type, ((JsonObject) given).getNum(type));
        }
        return ApiServer.ok();
    }

    private JsonObject notifyRangeGet(Call call) {
        JsonObject o = ApiServer.ok();
        o.putJson("type2range", notifyRanges(call.requireUser()));
        return o;
    }
}
