/*
 * Keeps the single process-wide user session in a lazily created singleton: identity, signing
 * keys, profile counts, third-party ids and location. updateFromJson fills it from server JSON,
 * logout empties it, and AccountDao persists it on background threads. activeKey holds the key
 * requests are signed with. It starts as the anonymous resource string, becomes the secret key
 * when login JSON with user_id and secret_key is parsed or setSecretKey is called, and returns to
 * the anonymous string through resetActiveKey, prepareLogin or logout. The class also shows an
 * update dialog that downloads an APK into the download directory and installs it. Many getters
 * and setters are aliases over the same few fields.
 */
package com.meltavex.photo.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.dao.AccountDao;
import com.meltavex.photo.android.download.DownloadBaseInfo;
import com.meltavex.photo.android.download.DownloadManager;
import com.meltavex.photo.android.download.onProgressDownloadListener;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.http.HttpProviderWrapper;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.sdk.talk.TalkManager;

import java.io.File;
import java.io.IOException;

public class UserInfo {
	// 访问令牌
	private String ticket = "";
	/**
	 * A uid of 0 marks no signed-in user; logout sets it back to 0.
	 */
	private long uid = 0L;
	private long loginTime = 0L;

	private String tempToken = "";
	private String secretKey;
	// md5 of the login secret, stored as the account's "pwd"
	private String password = "";
	// the account this device logs in with at start
	private boolean isDefault = false;

	/**
	 * Read from app resources when the class is first loaded, so AppInfo's context must already
	 * exist at that point.
	 */
	private static final String defaultName = AppInfo
			.getAppContext().getString(R.string.tourists);

	/*
	 * 匿名用户为defaultName，有登录信息时为secretKey
	 */
	private String activeKey = defaultName;
	// 会话密钥
	private String sessionKey = "";

	private boolean loggedIn = false;

	private boolean superGroupMember = false;

	private String renrenId = "";

	private String sinaId = "";

	private String phone = "";

	private String qqId = "";

	private String weixinId = "";

	private String name = "";

	private String head_url = "";

	private int followedCount = 0;

	private int followerCount = 0;

	private String gender = "男";

	private int genderCode = 0;

	private String description = "";

	private String labels = "";

	private int allFeedCount = 0;

	/*
	 * 地点信息
	 */
	private JsonObject location;

	/* 唯一实例 */
	private static UserInfo instance = null;

	/**
	 * Removes every stored account, whereas logout and save clear only the default-account record.
	 */
	public static void clearAccounts(Context context) {
		AccountDao accountDao = new AccountDao(context);
		accountDao.clearAllAccounts();
	}

	/**
	 * 获取唯一实例
	 */
	public synchronized static UserInfo getInstance() {
		// The method is synchronized, so concurrent first calls still create a single instance.
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	/**
	 * 名称有歧义,其实是一开始未登录的标识
	 */
	public static String getDefaultName() {
		return defaultName;
	}

	public static void shutdownTalk() {
		TalkManager.INSTANCE.shutdown();
	}

	/**
	 * Switches only the signing key back to the anonymous one; uid, loggedIn and the profile
	 * fields keep their values.
	 */
	public static void resetActiveKey() {
		getInstance().setActiveKey(getDefaultName());
	}

	/**
	 * Does nothing; updateFromJson passes values here that it reads but does not keep.
	 */
	public void ignoreString(String content) {
	}

	/**
	 * Accepts two JSON shapes. An object with "name" is treated as a profile. Otherwise it is
	 * treated as login data, which is applied only if both user_id and secret_key are present. If
	 * neither shape matches, nothing changes.
	 */
	public void updateFromJson(JsonObject jsonObject) {
		if (jsonObject.containsKey("name")) {
			setName(jsonObject.getString("name"));
			setHeadUrl(jsonObject.getString("head_url"));
			setFollowedCount((int) jsonObject.getNum("followed_count"));
			setFollowerCount((int) jsonObject.getNum("follower_count"));
			setGenderCode((int) jsonObject.getNum("gender"));
			// The raw code is stored as is, and only the text varies: codes 1 and 2 select fixed
			// labels, and any other code, including a missing one read as 0, selects the prompt
			// text.
			if (getGenderCode() == 1) {
				gender = "男";
			} else if (getGenderCode() == 2) {
				gender = "女";
			} else {
				gender = "请选择";
			}
			setDescription(jsonObject.getString("description"));
			JsonArray labels = jsonObject.getJsonArray("labels");
			// Labels are rebuilt from scratch, with each name followed by a space. For example,
			// [{"name":"a"},{"name":"b"}] gives "a b ". Each array element is cast to JsonObject.
			this.labels = "";
			for (int i = 0; i < labels.size(); i++) {
				JsonObject label = (JsonObject) labels.get(i);
				this.labels += label.getString("name");
				this.labels += " ";
			}
			ignoreString(jsonObject.getString("cover"));

			ignoreString(jsonObject.getNum("journal_count") + "");
			ignoreString(jsonObject.getNum("feed_count") + "");
			allFeedCount = (int) jsonObject.getNum("all_feed_count");
			// 用户当前登录的身份
			setUid(jsonObject.getNum("id"));

			// When the profile has no location, a previously stored location is cleared rather
			// than kept.
			if (jsonObject.containsKey("location")) {
				// 用户地点信息
				setLocation(jsonObject.getJsonObject("location"));
			} else {
				setLocation(null);
			}
			if (jsonObject.containsKey("verified_group_info")) {
				// 用户所属组织信息
				jsonObject.getJsonObject(
						"verified_group_info");
			}
			if (jsonObject.containsKey("verified_individual_info ")) {
				// 用户个人信息
				jsonObject.getJsonObject(
						"verified_individual_info");
			}
			// Without this key the previous membership flag stays as it was; the login branch
			// below follows the same rule.
			if (jsonObject.containsKey("is_super_group_member")) {
				// 是否为超级圈成员
				setSuperGroupMember(jsonObject
						.getBool("is_super_group_member"));
			}
		} else {
			// 用于登录的数据结构内容
			// 用户当前登录的身份
			if (jsonObject.containsKey("user_id")
					&& jsonObject.containsKey("secret_key")) {
				setUid(jsonObject.getNum("user_id"));
				// The field is set directly and the signing key follows on the next line, which
				// has the same effect as setSecretKey.
				secretKey = jsonObject.getString("secret_key");
				// 登录身份 当登录成功时 该项取值为secret_key
				setActiveKey(secretKey);
				// 设置会话秘钥
				setSessionKey(jsonObject.getString("session_key"));
				// 登录时间
				setLoginTime(System.currentTimeMillis());
				// From here on, third-party ids, name and phone are overwritten only when present.
				// Values from an earlier login otherwise stay, which is why clearThirdPartyInfo
				// exists.
				setLoggedIn(true);
				// 是否登录时设置renrenId
				if (jsonObject.containsKey("renren_id")) {
					setRenrenId(jsonObject.getString("renren_id"));
				}
				// 是否登录时设置sinaId
				if (jsonObject.containsKey("sina_id")) {
					setSinaId(jsonObject.getString("sina_id"));
				}
				// 是否登录时设置weixinId
				if (jsonObject.containsKey("weixin_id")) {
					setWeixinId(jsonObject.getString("weixin_id"));
				}
				if (jsonObject.containsKey("qq_id")) {
					setQqId(jsonObject.getString("qq_id"));
				}

				if (jsonObject.containsKey("user_name")) {
					setName(jsonObject.getString("user_name"));
				}

				if (jsonObject.containsKey("unencrypted_phone")) {
					setPhone(jsonObject.getString("unencrypted_phone"));
				}
				if (jsonObject.containsKey("is_super_group_member")) {
					// 是否为超级圈成员
					setSuperGroupMember(jsonObject
							.getBool("is_super_group_member"));
				}
			}
		}
	}

	/**
	 * Stops networking, notifications and the talk session, and closes the home screen and
	 * activity stack. It then clears the default-account record, resets every profile and login
	 * field, restores the anonymous signing key and turns off the login flags in SettingManager.
	 * The fields secretKey, password, isDefault and location keep their values.
	 */
	public void logout(Context context) {
		HttpProviderWrapper.getInstance();
		HttpProviderWrapper.stop();
		sessionKey = "";
		new NotificationHelper(context).cancelAll();
		com.meltavex.mobile.android.network.talk.TalkManager.INSTANCE.logout();
		if (HomepageActivity.getInstance() != null) {
			HomepageActivity.getInstance().finish();
		}
		TerminalActivity.clearActivityStack();
		AccountDao accountDao = new AccountDao(context);
		accountDao.clearDefaultAccount();
		uid = 0L;
		ticket = "";
		tempToken = "";
		sessionKey = "";
		// Blank only until the anonymous key is restored further down.
		activeKey = "";
		loginTime = 0L;
		name = "";
		head_url = "";
		followedCount = 0;
		followerCount = 0;
		gender = "";
		genderCode = 0;
		description = "";
		labels = "";
		renrenId = "";
		sinaId = "";
		phone = "";
		qqId = "";
		weixinId = "";
		allFeedCount = 0;
		superGroupMember = false;
		loggedIn = false;
		new AccountDao(context).clearDefaultAccount();
		// After logout, requests are signed with the anonymous key again, as before login.
		setActiveKey(defaultName);
		SettingManager.getInstance().setHasLogin(false);
		SettingManager.getInstance().setThirdHasLogin(false);
		SettingManager.getInstance().setHasFriendStatusRemind(false);
		TerminalActivity.clearActivityStack();
	}

	/**
	 * 异步保存用户当前账户信息
	 */
	public void saveAccountAsync(final Context context) {
		// Each call starts its own thread. Several bind calls in a row therefore start unordered
		// saves of whatever the fields hold when each thread runs.
		new Thread(new Runnable() {
					@Override
					public void run() {
						AccountDao accountDao = new AccountDao(context);
						accountDao.saveCurrentAccount();
					}
				}).start();
	}

	public void setFollowedCount(int followedCount) {
		this.followedCount = followedCount;
	}

	public void setGenderCode(int genderCode) {
		this.genderCode = genderCode;
	}

	public void setFollowerCount(int followerCount) {
		this.followerCount = followerCount;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setActiveKey(String activeKey) {
		this.activeKey = activeKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public void setLoggedIn(boolean isLoggedIn) {
		this.loggedIn = isLoggedIn;
	}

	public void setSuperGroupMember(boolean superGroupMember) {
		this.superGroupMember = superGroupMember;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHeadUrl(String headUrl) {
		this.head_url = headUrl;
	}

	public void setRenrenId(String renrenId) {
		this.renrenId = renrenId;
	}

	public void setSinaId(String sinaId) {
		this.sinaId = sinaId;
	}

	public void setQqId(String qqId) {
		this.qqId = qqId;
	}

	public void setWeixinId(String weixinId) {
		this.weixinId = weixinId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	/**
	 * Unlike the plain setters, which change only memory, the bind methods also persist the whole
	 * current account asynchronously.
	 */
	public void bindRenrenId(String renrenId, final Context context) {
		this.renrenId = renrenId;
		saveAccountAsync(context);
	}

	public void bindSinaId(String sinaId, final Context context) {
		this.sinaId = sinaId;
		saveAccountAsync(context);
	}

	public void bindQqId(String qqId, final Context context) {
		this.qqId = qqId;
		saveAccountAsync(context);
	}

	public void bindWeixinId(String weixinId, final Context context) {
		this.weixinId = weixinId;
		saveAccountAsync(context);
	}

	public void bindPhone(String phone, final Context context) {
		this.phone = phone;
		saveAccountAsync(context);
	}

	public void setLocation(JsonObject location) {
		this.location = location;
	}

	/**
	 * 获取签名
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * uid获取器
	 * 
	 * @return uid
	 */
	public long getUid() {
		return uid;
	}

	/**
	 * ticket获取器
	 * 
	 * @return ticket
	 */
	public String getTicket() {
		return ticket;
	}

	public String getActiveKey() {
		return activeKey;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public boolean isSuperGroupMember() {
		return superGroupMember;
	}

	/**
	 * 获取用户昵称
	 */
	public String getName() {
		return name;
	}

	public String getHeadUrl() {
		return head_url;
	}

	public int getFollowedCount() {
		return followedCount;
	}

	public int getFollowerCount() {
		return followerCount;
	}

	public String getGenderText() {
		return gender;
	}

	public int getGenderCode() {
		return genderCode;
	}

	/**
	 * 
	 * 标签
	 */
	public String getLabels() {
		return labels;
	}

	/**
	 * 获取用户的全部动态数
	 */
	public int getAllFeedCount() {
		return allFeedCount;
	}

	/**
	 * 获取用户姓名
	 */
	public String getDisplayName() {
		return this.name;
	}

	/**
	 * 获取访问临时令牌
	 * 
	 * @return tempToken
	 */
	public String getTempToken() {
		return tempToken;
	}

	public String getRenrenId() {
		return renrenId;
	}

	public boolean hasRenrenId() {
		// The empty-string comparison handles null without throwing: null gives false, "" gives
		// false, and "123" gives true. The same pattern is used by the other has methods below.
		return !("".equals(renrenId)) && renrenId != null;
	}

	public String getSinaId() {
		return sinaId;
	}

	public boolean hasSinaId() {
		return !("".equals(sinaId)) && sinaId != null;
	}

	public String getQqId() {
		return qqId;
	}

	public boolean hasQqId() {
		return !("".equals(qqId)) && qqId != null;
	}

	public String getWeixinId() {
		return weixinId;
	}

	public boolean hasWeixinId() {
		return !("".equals(weixinId)) && weixinId != null;
	}

	public String getPhone() {
		return phone;
	}

	public boolean hasPhone() {
		return !("".equals(phone)) && phone != null;
	}

	public JsonObject getLocation() {
		return location;
	}

	/**
	 * A type 1 dialog offers both update and cancel, while a type 2 dialog offers update only. The
	 * server title and content are used only when both are non-empty; otherwise a default message
	 * resource is shown. For any other type, no message or title is set.
	 */
	public void showUpdateDialog(Context context, final JsonObject object) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String title = object.getString("title");
		String content = object.getString("content");
		if (object.getNum("type") == (1L)) {
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
				builder.setTitle(title);
				builder.setMessage(content);
			} else {
				builder.setMessage(R.string.default_apk_upgrade_mesage);
			}
		} else if (object.getNum("type") == (2L)) {
			if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
				builder.setTitle(title);
				builder.setMessage(content);
			} else {
				builder.setMessage(R.string.upgrade);
			}
		}

		final Context temcontext = context;
		builder.setPositiveButton(R.string.common_update,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadBaseInfo info = new DownloadBaseInfo();
						info.downloadUrl = object.getString("url");
						info.name = object.getString("title");
						info.description = "";
						// The file name is a fixed prefix, then the server's version string, then
						// ".apk"; a version of "2.1" ends in "_2.1.apk".
						String fileName = "BiBi_" + object.getString("version")
								+ ".apk";
						String apkPath = Methods.getDownloadDir();
						// When there is no download directory, the URL is handed to an ACTION_VIEW
						// intent instead of being downloaded in-app.
						if (!TextUtils.isEmpty(apkPath)) {
							File file = new File(apkPath, fileName);
							// The version string comes from the server. If the resolved file falls
							// outside the download directory, the button does nothing.
							if (!isInsideDir(new File(apkPath), file)) {
								return;
							}
							onProgressDownloadListener l = new onProgressDownloadListener(
									temcontext, 1) {
								@Override
								public final void onDownloadComplete(
										DownloadBaseInfo downloadinfo,
										String fileName) {
									// The download's notification is cancelled before the finished
									// file is passed to the installer.
									if (downloadinfo != null) {
										NotificationHelper helper = new NotificationHelper(
												mContext);
										helper.cancelNotification(notificationId);
										Methods.installApk(new File(fileName));
									}
								}

							};
							DownloadManager.getInstance().startDownload(info, file.getAbsolutePath(),
									l, false);

						} else {
							Uri uri = Uri.parse(info.downloadUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							temcontext.startActivity(intent);
						}
					}
				});
		// Only type 1 gets a cancel button. Its listener is empty, so pressing it just closes the
		// dialog.
		if (object.getNum("type") == (1L)) {
			builder.setNegativeButton(R.string.common_canle,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The caller's context must be an Activity because of the cast above. With both
				// cancel settings off, the dialog can be left only through its buttons.
				AlertDialog dialog = builder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		});
	}

	/**
	 * Canonical paths resolve "." and ".." segments. The base gets a trailing separator, so for
	 * base "/dl" the path "/dl/a.apk" passes but "/dlx/a.apk" does not. A resolution failure
	 * counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Requests before and during login are signed with the anonymous key.
	 */
	public static void prepareLogin() {
		resetActiveKey();
	}

	/**
	 * Same as updateFromJson; login data takes the user_id/secret_key branch there.
	 */
	public void parseLoginInfo(JsonObject jsonObject) {
		updateFromJson(jsonObject);
	}

	/**
	 * Makes the current account the one restored at start, and stores it.
	 */
	public void save(Context context) {
		// Marks this account as the default, drops the old default-account record, then stores the
		// current account on a background thread.
		setDefault(true);
		new AccountDao(context).clearDefaultAccount();
		saveAccountAsync(context);
	}

	public String getSecretKey() {
		return secretKey;
	}

	/**
	 * A session's secret key (a restored login, a renewed ticket) is also the key requests are
	 * signed with, as at login.
	 */
	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
		setActiveKey(secretKey);
	}

	/**
	 * The key that signs requests of a user who has not logged in.
	 */
	public String getDefaultSecretKey() {
		// Returns the same anonymous string as getDefaultName and resetActiveKey use.
		return defaultName;
	}

	public String getUniqKey() {
		return AppInfo.uniqueId;
	}

	/**
	 * The talk token is the ticket field, which only setTicket assigns and logout blanks.
	 */
	public String getTalkToken() {
		return ticket;
	}

	public String getUserId() {
		return String.valueOf(uid);
	}

	/**
	 * Writes the same field as setPassword.
	 */
	public void setLoginMd5(String md5) {
		this.password = md5;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * The aliases below map onto two counters: getFollowCount and getFollowingCount read
	 * followedCount, and getFansCount reads followerCount.
	 */
	public int getGender() {
		return genderCode;
	}

	public int getFollowCount() {
		return followedCount;
	}

	public void setFollowCount(int count) {
		setFollowedCount(count);
	}

	public int getFollowingCount() {
		return followedCount;
	}

	public void setFollowingCount(int count) {
		setFollowedCount(count);
	}

	public int getFansCount() {
		return followerCount;
	}

	public void setFansCount(int count) {
		setFollowerCount(count);
	}

	/**
	 * Third-party ids of the previous user are dropped before another third-party login.
	 */
	public void clearThirdPartyInfo() {
		// Clears memory only and leaves phone untouched; nothing is persisted until a later save
		// or bind.
		renrenId = "";
		sinaId = "";
		qqId = "";
		weixinId = "";
	}

	public String getRrUid() {
		return renrenId;
	}

	public void setRrUid(String renrenId) {
		setRenrenId(renrenId);
	}

	public String getRenrenUid() {
		return renrenId;
	}

	public boolean isRenrenBound() {
		return hasRenrenId();
	}

	/**
	 * Both setRenrenUid and saveRenrenUid persist the account, whereas setRrUid only changes
	 * memory. setWeiboUid and setQQOpenId below follow the same pattern.
	 */
	public void setRenrenUid(String renrenId, Context context) {
		bindRenrenId(renrenId, context);
	}

	public void saveRenrenUid(String renrenId, Context context) {
		bindRenrenId(renrenId, context);
	}

	public String getSinaUid() {
		return sinaId;
	}

	public void setSinaUid(String sinaId) {
		setSinaId(sinaId);
	}

	public String getWeiboUid() {
		return sinaId;
	}

	public boolean isWeiboBound() {
		return hasSinaId();
	}

	public void setWeiboUid(String sinaId, Context context) {
		bindSinaId(sinaId, context);
	}

	public void saveWeiboUid(String sinaId, Context context) {
		bindSinaId(sinaId, context);
	}

	public String getQqUid() {
		return qqId;
	}

	public void setQqUid(String qqId) {
		setQqId(qqId);
	}

	public String getQQOpenId() {
		return qqId;
	}

	public boolean isQQBound() {
		return hasQqId();
	}

	public void setQQOpenId(String qqId, Context context) {
		bindQqId(qqId, context);
	}

	public String getWeixinUid() {
		return weixinId;
	}

	public void setWeixinUid(String weixinId) {
		setWeixinId(weixinId);
	}

	public String getPhoneNum() {
		return phone;
	}

	public void setPhoneNum(String phone) {
		setPhone(phone);
	}

	/*
	 * 地点信息实体类
	 */
	public static class Location {

		public String nationName;
		public String city_name;
		public int cityId;

		/**
		 * 转换成Json字符串
		 */
		public String toJsonString() {
			return toJsonObject().toJson();
		}

		/**
		 * 转换成Json对象
		 */
		public JsonObject toJsonObject() {
			// Fields are put as they are, so an unset name goes in as null and an unset cityId as
			// 0.
			JsonObject jsonObject = new JsonObject();
			jsonObject.put("nation_name", nationName);
			jsonObject.put("city_name", city_name);
			jsonObject.put("city_id", cityId);
			return jsonObject;
		}
	}
}
