/*
 * Wraps one Tencent SDK client for QQ login and Qzone sharing behind a lazily created singleton.
 * getInstance must run first: it stores a static context, and the constructor builds the static
 * tencent client that the login and openid helpers use without a null check. Login goes through
 * tencent.login with a BaseUiListener subclass. Its onComplete rejects null or empty replies, then
 * handleResult stores the token and openid and either logs in to the app's server or fetches the
 * QQ profile and sends it on. Sharing builds ShareSDK parameters from a share type, then posts the
 * share and its result toasts through AppInfo's handler.
 */
package com.meltavex.photo.android.ui.tencent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.ui.thirdpart.LoginThirdPartResponse;
import com.meltavex.photo.android.ui.thirdpart.ShareLoginThirdPartRespones;
import com.meltavex.photo.android.ui.thirdpart.ShareUrlEncoder;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import com.meltavex.photo.android.R;

/**
 * QQ分享管理
 */
public class TencentThirdManager {
    /**
     * Shared by the instance and all static helpers. Several methods cast it to Activity, so it
     * must hold an Activity whenever login, isSupported or loginToServer run.
     */
    static Context mContext;

    /**
     * Built once in the constructor and kept for the process; it stays null until the first
     * getInstance call.
     */
    public static Tencent tencent;
    private static TencentThirdManager instance;

    /**
     * shareUrl and shareText persist between shareToQzone calls, so a share type that does not set
     * them reuses the values left by the previous call.
     */
    private String shareUrl;
    private String shareText;
    /**
     * Maximum number of characters kept from the user's text for share type 0 before an ellipsis
     * is appended.
     */
    private int maxTextLength = 100;

    private TencentThirdManager() {
        if (tencent == null) {
            // Passing the application context means the SDK client is bound to the application
            // rather than to whichever Activity first created the singleton.
            tencent = Tencent.createInstance(ConstantsTencent.APP_ID, mContext.getApplicationContext());
        }
    }

    /**
     * The first caller's context is kept and replaced by any later caller's Activity; later calls
     * return the same instance, so the casts to Activity elsewhere need that context to be an Activity.
     */
    public synchronized static TencentThirdManager getInstance(Context context) {
        if (instance == null) {
            mContext = context;
            instance = new TencentThirdManager();
        } else if (context instanceof Activity) {
            mContext = context;
        }
        return instance;

    }

    public static void loginWithListener(IUiListener listener) {
        // Starts authorization with scope "all" and reports straight to the caller's listener, so
        // the empty-reply check only applies if that listener extends BaseUiListener.
        tencent.login((Activity) mContext, "all", listener);
    }

    // 解析授权结果，三项都不为空时交给Tencent实例
    public static void saveAuthInfo(JSONObject values) {
        try {
            // getString throws if any key is absent; the catch then only prints, and the client's
            // token and openid stay as they were.
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String openId = values.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the shared client, or null before getInstance has created it.
     */
    public static Tencent getTencent() {
        if (tencent != null) {
            return tencent;
        } else {
            return null;
        }
    }

    public static String getOpenId() {
        // Reads back the openid stored by saveAuthInfo; this throws NullPointerException if no
        // instance has been created yet.
        return tencent.getOpenId();
    }

    public static boolean isSupported() {
        // Asks the SDK whether SSO login is supported, passing mContext, which must be an Activity
        // here.
        return Tencent.isSupportSSOLogin((Activity) mContext);
    }

    static void loginToServer() {
        // Sends the stored openid and access token with platform code "3". The same code goes to
        // LoginThirdPartResponse, which handles the reply with the current Activity.
        ServiceProvider.loginThirdparty(tencent.getOpenId(), tencent.getAccessToken(), "3",
                new LoginThirdPartResponse("3", ((Activity) mContext)));
    }

    /*
     * 分享到QQ空间
     * 
     * @param imageUrl 图片地址
     * 
     * @param text 要分享的文字，类型6时作为分享链接
     * 
     * @param id 分享实体的id
     * 
     * @param user_name 发布者的名字
     * 
     * @param matchName 赛事名称，类型1、6时作为分享文字
     * 
     * @param shareType 分享类型 0 拍说 1 拍吧博文 2 相册 3 默认 4 赛事 6 鉴定
     */
    public final void shareToQzone(String imageUrl, String text, Long id, String user_name, String matchName,
            int shareType) {
        // 统计信息
        INetResponse response = new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    ServiceError.handleResponseWithToast((JsonObject) jsonValue, true);
                }
            }
        };
        // The share attempt is reported before anything else, so it is counted even if the share
        // later fails or is cancelled. A JSON-object reply is passed to
        // ServiceError.handleResponseWithToast.
        ServiceProvider.reportUnloginStatistic(response, "SharedToQQ");

        String shareTitle = null;
        // Each type sets the title, text and url. Type 3 and the default leave shareText from the
        // previous call, and the default also leaves shareUrl unchanged.
        switch (shareType) {
            case 0:
                shareTitle = "友拍记录";
                if (TextUtils.isEmpty(text)) {
                    shareText = "记录最美的瞬间";
                } else {

                    // Example: a 150-character text keeps its first 100 characters plus "...",
                    // giving 103 characters; a text of exactly 100 characters is kept whole.
                    if (text.length() > maxTextLength) {
                        shareText = text.substring(0, maxTextLength) + "...";
                    } else {
                        shareText = text;
                    }
                }

                shareUrl = ShareUrlEncoder.getFileUrl(id, "qzone");

                break;
            case 1:
                shareTitle = "友拍记录";
                shareText = matchName;
                shareUrl = ShareUrlEncoder.getFileUrl(id, "qzone");

                break;
            case 2:
                shareTitle = "友拍记录";
                // user_name must be non-null here; when it matches the signed-in user's name, the
                // first-person text is used.
                if (user_name.equals(UserInfo.getInstance().getName())) {
                    shareText = "我的2015最新作品show";
                } else {
                    shareText = user_name + "的2015最新作品show";
                }

                shareUrl = ShareUrlEncoder.getUserUrl(id, "qzone");

                break;
            case 3:
                shareTitle = "友拍记录";
                shareUrl = ShareUrlEncoder.getBaseUrl();
                break;

            case 4:
                shareTitle = "友拍记录";
                shareText = "我在参加" + matchName;
                shareUrl = ShareUrlEncoder.getTopicUrl(id, "qzone");
                break;
            case 6:
                shareTitle = "友拍鉴定";
                shareText = matchName;
                shareUrl = text;

                break;

            default:
                shareTitle = "友拍记录";
                break;
        }

        // The title links to shareUrl, while the site name comes from resources and the site url
        // is fixed.
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareTitle);
        sp.setTitleUrl(shareUrl);
        sp.setSite(mContext.getResources().getString(R.string.sub_app_name));
        sp.setText(shareText);// 文字
        sp.setImageUrl(imageUrl);
        sp.setSiteUrl("http://photoapp.example/");

        final Platform qzone = ShareSDK.getPlatform(mContext, QZone.NAME);

        // Each outcome is posted through AppInfo's handler before its toast is shown, and the
        // toast is skipped if tencent is null.
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int action) {
                AppInfo.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (tencent != null) {
                            Methods.showShortToast("分享取消");

                        }
                    }

                });
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                AppInfo.getHandler().post(new Runnable() {

                    @Override
                    public void run() {
                        if (tencent != null) {
                            Methods.showShortToast("分享成功");

                        }
                    }

                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                try {
                    // The error is only printed; the user sees nothing but the failure toast
                    // posted below.
                    t.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (tencent != null) {
                            Methods.showShortToast("分享失败");
                        }
                    }

                });
            }
        });

        // The share itself is queued on AppInfo's handler rather than run inside this call.
        AppInfo.getHandler().post(new Runnable() {

            @Override
            public void run() {
                qzone.share(sp);
            }

        });

    }

    /**
     * 对第三方授权登录
     */
    public final void loginWithCallback(IThirdLoginCallback callback) {
        // The callback hears about cancel and failure directly, and about success only through
        // ShareLoginThirdPartRespones once the QQ profile has been fetched.
        tencent.login((Activity) mContext, "all", new RegisterLoginListener(callback));
    }

    /**
     * Login listener for callback-driven login: after storing the token, it loads the QQ profile
     * and passes it to ServiceProvider.shareThirdparty.
     */
    class RegisterLoginListener extends BaseUiListener {

        /**
         * May be null; every use checks it first.
         */
        IThirdLoginCallback callback;

        public RegisterLoginListener(IThirdLoginCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        protected void handleResult(JSONObject response) {
            saveAuthInfo(response);
            // getInstance with an Activity returns the existing singleton and sets mContext to
            // that same Activity.
            TencentThirdManager tc = TencentThirdManager.getInstance((Activity) mContext);
            if (tc.getTencent() != null) {
                tc = TencentThirdManager.getInstance((Activity) mContext);
                // If the session is not valid, handleResult ends without calling any callback
                // method.
                if (tc.getTencent().isSessionValid()) {
                    IUiListener listener = new IUiListener() {

                        @Override
                        public void onCancel() {
                            if (callback != null) {
                                callback.onLoginCancel();
                            }
                        }

                        @Override
                        public void onComplete(Object response) {

                            JSONObject jb = (JSONObject) response;
                            try {
                                // A profile reply without nickname ends silently. When nickname is
                                // present, figureurl_qq_2 must also be present, or getString
                                // throws into the catch below.
                                if (jb.has("nickname")) {
                                    String nickName = jb.getString("nickname");
                                    String avatarUrl = jb.getString("figureurl_qq_2");
                                    // Passes the openid, nickname, avatar url and token with
                                    // platform code "3". ShareLoginThirdPartRespones receives the
                                    // Activity and the caller's callback.
                                    ServiceProvider.shareThirdparty(tencent.getOpenId(), nickName, avatarUrl,
                                            tencent.getAccessToken(), "3", new ShareLoginThirdPartRespones("3",
                                                    (Activity) mContext, callback));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(UiError e) {
                            if (callback != null) {
                                callback.onLoginFailed();
                            }

                        }
                    };
                    // The profile request is built from the SDK's current token, which
                    // saveAuthInfo has just updated.
                    QQToken qqToken = TencentThirdManager.getInstance((Activity) mContext).getTencent().getQQToken();
                    new com.tencent.connect.UserInfo(qqToken).getUserInfo(listener);
                }
            }
        }

        @Override
        protected void onLoginFailed() {
            if (callback != null) {
                callback.onLoginFailed();
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onLoginCancel();
            }
        }

    }

    /**
     * login
     */
    public final void login() {
        // Plain login whose result is handled by loginListener: the auth data is stored, then the
        // user is logged in to the server through loginToServer.
        tencent.login((Activity) mContext, "all", loginListener);

    }

    /*
     * login监听
     */
    private IUiListener loginListener = new BaseUiListener() {

        @Override
        protected void handleResult(JSONObject response) {
            // The token must be stored first, because loginToServer reads the openid and token
            // back from tencent.
            saveAuthInfo(response);
            loginToServer();
        }

        @Override
        protected void onLoginFailed() {
            // This runs after BaseUiListener.onError has already toasted the SDK's error message,
            // so a failure shows two toasts.
            Methods.showShortToast("登录失败");
        }

    };

    /**
     * Base for the login listeners here. onComplete filters out empty replies and then calls
     * handleResult; onError shows a toast and then calls onLoginFailed. Subclasses override the
     * empty hooks.
     */
    public class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            // A null reply and an empty JSON object both show the same alert and skip
            // handleResult, so subclasses only ever receive non-empty objects.
            if (null == response) {
                Util.showAlertDialog(mContext, "返回为空", "登录失败");
                return;
            }
            // Any non-null reply is expected to be a JSONObject; any other type throws
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showAlertDialog(mContext, "返回为空", "登录失败");
                return;
            }

            handleResult((JSONObject) response);
        }

        protected void handleResult(JSONObject response) {

        }

        @Override
        public void onError(UiError e) {
            // Shows the SDK's error message first; the failure hook runs afterwards.
            Methods.showShortToast(e.errorMessage);
            onLoginFailed();
        }

        /**
         * Empty by default, so listeners without extra failure handling need not override it.
         */
        protected void onLoginFailed() {

        }
    }

}
