package com.meltavex.photo.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.json.JsonValue;

/**
 * The app's settings, kept in one SharedPreferences file so they survive a restart.
 */
public class SettingManager {
    /**
     * Renaming the file leaves every stored setting behind in the old one.
     */
    static final String PREFS_NAME = "setting";

    private static SettingManager instance;

    private final SharedPreferences prefs;

    private SettingManager() {
        // PhotoApplication's context must be set before the first getInstance call.
        prefs = PhotoApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so threads calling at once share one instance and one prefs object.
     */
    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /**
     * Package access lets SettingManagerChannal use the same file for its own keys.
     */
    SharedPreferences getPrefs() {
        return prefs;
    }

    private void putBoolean(String key, boolean value) {
        // commit() writes to disk before returning, so every setter blocks its thread on I/O. Each
        // setter is its own write, so two setters are not saved together.
        prefs.edit().putBoolean(key, value).commit();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    private void putJson(String key, JsonObject value) {
        // A null value removes the key, and getJson then gives null.
        putString(key, value == null ? null : value.toJson());
    }

    /**
     * A missing or unreadable value gives null.
     */
    private JsonObject getJson(String key) {
        String text = prefs.getString(key, null);
        if (text == null || text.length() == 0) {
            return null;
        }
        JsonValue value = JsonParser.parse(text);
        // Text that parses to something other than an object, such as an array, also gives null.
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    /**
     * The API server's address (set by SetIpFragment, applied at start); null when not set.
     */
    public String getServerUrl() {
        return prefs.getString("server_url", null);
    }

    public void setServerUrl(String url) {
        putString("server_url", url);
    }

    /**
     * WeChat's sign-in server (the token and profile calls); WeChat's own address when not set.
     */
    public String getWeixinServerUrl() {
        // The default applies only while the key is absent. setWeixinServerUrl(null) removes the
        // key, so the default returns.
        return prefs.getString("weixin_server_url", "https://api.weixin.qq.com");
    }

    public void setWeixinServerUrl(String url) {
        putString("weixin_server_url", url);
    }

    // login state

    public boolean isHasLogin() {
        // The login flag and the third-party flag are separate keys; setting one leaves the other
        // as it is.
        return prefs.getBoolean("has_login", false);
    }

    public void setHasLogin(boolean hasLogin) {
        putBoolean("has_login", hasLogin);
    }

    public boolean isThirdHasLogin() {
        return prefs.getBoolean("third_has_login", false);
    }

    public void setThirdHasLogin(boolean hasLogin) {
        putBoolean("third_has_login", hasLogin);
    }

    /**
     * "-1000" when no account has logged in on this device.
     */
    public String getCurrentAccount() {
        return prefs.getString("current_account", "-1000");
    }

    public void setCurrentAccount(String account) {
        putString("current_account", account);
    }

    /**
     * The push token; "" when none has been given.
     */
    public String getToken() {
        return prefs.getString("push_token", "");
    }

    // first-use flags

    public boolean isUsed() {
        return prefs.getBoolean("used", false);
    }

    public void setUsed(boolean used) {
        putBoolean("used", used);
    }

    public void setGuideShown(boolean shown) {
        putBoolean("guide_shown", shown);
    }

    public void setFirstLoad(boolean loaded) {
        // Writes the same key as setGuideShown.
        setGuideShown(loaded);
    }

    public boolean isFirstEnterAddFriendFlag() {
        return prefs.getBoolean("first_enter_add_friend", false);
    }

    public void setFirstEnterAddFriendFlag(boolean entered) {
        putBoolean("first_enter_add_friend", entered);
    }

    public boolean isFirstClickedKuang() {
        return prefs.getBoolean("first_clicked_kuang", false);
    }

    public void setFirstClickedKuang(boolean clicked) {
        putBoolean("first_clicked_kuang", clicked);
    }

    // WeChat

    public String getWxCode() {
        return prefs.getString("wx_code", "");
    }

    public void setWxCode(String code) {
        putString("wx_code", code);
    }

    public String getWxOpenid() {
        return prefs.getString("wx_openid", "");
    }

    public void setWxOpenid(String openid) {
        putString("wx_openid", openid);
    }

    public String getWxToken() {
        return prefs.getString("wx_token", "");
    }

    public void setWxToken(String token) {
        putString("wx_token", token);
    }

    public void setWxRefreshToken(String token) {
        putString("wx_refresh_token", token);
    }

    public void setWxAccesstokenExpiresIn(long expiresIn) {
        putLong("wx_expires_in", expiresIn);
    }

    public void setWxAccesstokenStartTime(long startTime) {
        putLong("wx_start_time", startTime);
    }

    // messages

    public int getUnreadMessageCount() {
        return prefs.getInt("unread_message_count", 0);
    }

    public void setUnreadMessageCount(int count) {
        putInt("unread_message_count", count);
    }

    public int getAttentionUnreadMessageCount() {
        return prefs.getInt("attention_unread_count", 0);
    }

    public void setAttentionUnreadMessageCount(int count) {
        putInt("attention_unread_count", count);
    }

    public int getCommentUnreadMessageCount() {
        return prefs.getInt("comment_unread_count", 0);
    }

    public void setCommentUnreadMessageCount(int count) {
        putInt("comment_unread_count", count);
    }

    public void setShowMessageRedPoint(boolean show) {
        putBoolean("show_message_red_point", show);
    }

    public void setHasFriendStatusRemind(boolean remind) {
        putBoolean("friend_status_remind", remind);
    }

    // each notice list (1 comments, 2 follows) keeps its own cursor
    public void setMaxMessageId(int type, String id) {
        // The key is the prefix plus the type number, so type 1 uses "max_message_id1".
        putString("max_message_id" + type, id);
    }

    public void setMinMessageId(int type, String id) {
        putString("min_message_id" + type, id);
    }

    public String getMaxMessageId(int type) {
        // "" until a cursor for that type has been stored.
        return prefs.getString("max_message_id" + type, "");
    }

    public String getMinMessageId(int type) {
        return prefs.getString("min_message_id" + type, "");
    }

    // push switches

    public void setCmtMycmt(boolean on) {
        putBoolean("cmt_mycmt", on);
    }

    public void setCmtMycmtFeed(boolean on) {
        putBoolean("cmt_mycmt_feed", on);
    }

    public void setLikeMycmt(boolean on) {
        putBoolean("like_mycmt", on);
    }

    public void setPublishFeed(boolean on) {
        putBoolean("publish_feed", on);
    }

    // caches

    public String getAdvertisementJson() {
        return prefs.getString("advertisement_json", "");
    }

    public void setAdvertisementJson(String json) {
        putString("advertisement_json", json);
    }

    public JsonObject getFollowedUserList() {
        return getJson("followed_user_list");
    }

    public void setFollowedUserList(JsonObject list) {
        putJson("followed_user_list", list);
    }

    public JsonObject getHotTopic() {
        return getJson("hot_topic");
    }

    public void setHotTopic(JsonObject topic) {
        putJson("hot_topic", topic);
    }

    public JsonObject getHomepageDicoverDataCacheObj() {
        return getJson("homepage_discover_cache");
    }

    public void setHomepageDicoverDataCacheObj(JsonObject data) {
        putJson("homepage_discover_cache", data);
    }

    // publishing and camera

    public long getLastThemeId() {
        // 0 until a theme id has been stored.
        return prefs.getLong("last_theme_id", 0L);
    }

    public void setLastThemeId(long themeId) {
        putLong("last_theme_id", themeId);
    }

    /**
     * 1 uploads originals, 2 compressed copies (the default).
     */
    public int getPhotoChannelType() {
        return prefs.getInt("photo_channel_type", 2);
    }

    public void setPhotoChannelType(int type) {
        putInt("photo_channel_type", type);
    }

    public int getPhotoQuality() {
        // The same stored value as getPhotoChannelType, 1 or 2.
        return getPhotoChannelType();
    }

    public int getChannelCameraFacing() {
        return prefs.getInt("channel_camera_facing", 0);
    }

    public void setChannelCameraFacing(int facing) {
        putInt("channel_camera_facing", facing);
    }

    public int getVideoCameraId() {
        return prefs.getInt("video_camera_id", 0);
    }

    public void setVideoCameraId(int cameraId) {
        putInt("video_camera_id", cameraId);
    }

    /**
     * Photos and feeds are addressed by numeric id, as the API serves them.
     */
    public boolean useNumericPhotoId() {
        // This class has no setter for the key, so it reads true until something writes it.
        return prefs.getBoolean("numeric_id", true);
    }
}
