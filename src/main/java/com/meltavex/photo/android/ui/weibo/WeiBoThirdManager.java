/*
 * Keeps one shared manager for Weibo single sign-on, token handling, logout, sharing and the app
 * server's third-party login. Authorization goes through an SsoHandler to
 * WeiBoThirdManager$AuthListener, which saves the token and then calls loginToServer or a supplied
 * listener such as WeiBoThirdManager$LoginAuthListener. checkTokenInfo and refreshToken2 hand
 * their replies to WeiBoThirdManager$2 and $1, which may refresh, clear or bind the token. The
 * static mActivity and mContext and the package-private mAccessToken are shared with those
 * listeners and overwritten by many methods, so each reader sees whatever the last call wrote.
 */
package com.meltavex.photo.android.ui.weibo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.thirdpart.IThirdLoginCallback;
import com.meltavex.photo.android.ui.thirdpart.LoginThirdPartResponse;
import com.meltavex.photo.android.utils.Methods;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.openapi.RefreshTokenApi;
import com.sina.weibo.sdk.openapi.LogoutAPI;

public class WeiBoThirdManager {
    /**
     * Static so the listener classes can reach it; authorize, login, logout2 and a first
     * getSsoHandler each replace it, and clearState leaves it set.
     */
    static Activity mActivity;
    /**
     * Replaced by getInstance, shareToWeibo and checkTokenInfo; loginToServer casts it to
     * Activity.
     */
    static Context mContext;
    private static WeiBoThirdManager instance = null;

    private IWeiboShareAPI weiboShareApi = null;
    /**
     * Package-private so the listener classes can replace it: they parse into it, read it back
     * from storage or clear it.
     */
    Oauth2AccessToken mAccessToken;

    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    private WeiBoThirdManager() {
        if (weiboShareApi == null) {
            weiboShareApi = WeiboShareSDK.createWeiboAPI(mContext, Constants.APP_KEY);
        }
    }

    /**
     * Each call replaces mContext even when the instance exists, and after clearState the next
     * call builds a new instance.
     */
    public static synchronized WeiBoThirdManager getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            instance = new WeiBoThirdManager();
        }
        return instance;
    }

    /**
     * 登录授权
     */
    public final void authorize(Activity activity, final WeiBoThirdManager.ExtendsAuthListener listener) {
        // A new AuthInfo and SsoHandler replace any earlier ones on every call; a null listener
        // makes AuthListener fall back to loginToServer.
        mActivity = activity;
        mAuthInfo = new AuthInfo(mActivity, Constants.APP_KEY,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        mSsoHandler.authorize(new WeiBoThirdManager$AuthListener(this, listener));
    }

    /**
     * 退出登录
     */
    public final void logout2(Activity activity, final WeiBoThirdManager.LogoutListener logoutListener) {
        mActivity = activity;
        // Built with the token read from AccessTokenKeeper, not the in-memory mAccessToken.
        LogoutAPI mLogoutAPI = new LogoutAPI(mActivity, Constants.APP_KEY,
                AccessTokenKeeper.readAccessToken(mActivity));
        mLogoutAPI.logout(new WeiBoThirdManager$LogOutRequestListener(this, logoutListener));
    }

    public final void shareToWeibo(String originActionUrl, String weiboImageUrl, final Long feedId, final String imageType,
                                   final String forwardUrl, String logoImagePath, Context context, int type) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showShortToast(mContext.getString(R.string.network_exception));
            return;
        }

        // The report goes out before mContext switches to the share context; its reply is handled
        // by WeiBoThirdManager$3.
        ServiceProvider.reportUnloginStatistic(new WeiBoThirdManager$3(this), "SharedToWeibo");
        mContext = context;
        weiboShareApi = WeiboShareSDK.createWeiboAPI(mContext, Constants.APP_KEY);

        ShareResponseActivity.startShare(context, originActionUrl, weiboImageUrl, feedId, imageType, forwardUrl, logoImagePath, type);
    }

    /**
     * 直接同服务器登录
     */
    public final void login(final Activity activity, final IThirdLoginCallback loginCallback) {
        mActivity = activity;
        mAuthInfo = new AuthInfo(mActivity, Constants.APP_KEY,
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(mActivity, mAuthInfo);
        // Same setup as authorize, but the saved token then leads to a profile request and
        // shareThirdparty instead of loginToServer.
        mSsoHandler.authorize(new WeiBoThirdManager$AuthListener(this,
                new WeiBoThirdManager$LoginAuthListener(this, mActivity, loginCallback)));
    }

    /**
     * 刷新Token
     */
    public final void refreshToken2(Activity activity) {
        // mAccessToken takes the stored value even when that is null, and then no request is sent.
        mAccessToken = AccessTokenKeeper.readAccessToken(activity);
        if (mAccessToken != null) {
            RefreshTokenApi.create(activity).refreshToken(Constants.APP_KEY,
                    this.mAccessToken.getRefreshToken(), new WeiBoThirdManager$1(this));
        }
    }

    public final void checkTokenInfo(Activity context) {
        mContext = context;
        mAccessToken = AccessTokenKeeper.readAccessToken(mContext);

        // With no stored token, or an empty token string, no check is sent, yet mContext and
        // mAccessToken have still been replaced.
        if (mAccessToken != null && !TextUtils.isEmpty(mAccessToken.getToken())) {
            GetTokenInfoAPI api = new GetTokenInfoAPI(context, Constants.APP_KEY, mAccessToken);
            api.getTokenInfo(new WeiBoThirdManager$2(this, context));
        }
    }

    public final SsoHandler getSsoHandler(Activity activity) {
        // Only the first call, or the first after finishAuth or clearState, builds a handler bound
        // to the given activity; later calls return the existing one whatever activity is passed.
        if (mSsoHandler == null) {
            mActivity = activity;
            mAuthInfo = new AuthInfo(mActivity, Constants.APP_KEY,
                    "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            mSsoHandler = new SsoHandler(activity, mAuthInfo);
        }
        return mSsoHandler;
    }

    public final void authorizeDefault(Activity activity) {
        authorize(activity, (WeiBoThirdManager.ExtendsAuthListener) null);
    }

    public final boolean isWeiboAppInstalled(Activity activity) {
        // Replaces the shared share API with one bound to this activity on every call.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(activity, Constants.APP_KEY);
        return weiboShareApi.isWeiboAppInstalled();
    }

    public final void revokeAccessToken() {
        if (mAccessToken != null && !TextUtils.isEmpty(mAccessToken.getToken())) {
            // Sends the current token through bindWeiboToken; with no token or an empty one
            // nothing is sent.
            ServiceProvider.bindWeiboToken(mAccessToken.getToken(), null);
        }
    }

    public final boolean hasValidSession() {
        // Checks only the in-memory token; nothing is read from AccessTokenKeeper here.
        return mAccessToken != null && mAccessToken.isSessionValid();
    }

    public final boolean isSessionValid() {
        return hasValidSession();
    }

    public final boolean isWeiboInstalled(Activity activity) {
        return isWeiboAppInstalled(activity);
    }

    public final void login(Activity activity) {
        authorizeDefault(activity);
    }

    public final void login() {
        // Unlike login(Activity), starts no authorization, so mAccessToken must already be set.
        loginToServer();
    }

    /**
     * Loads the token the authorization just stored, for loginToServer.
     */
    public final void prepareLogin() {
        mAccessToken = AccessTokenKeeper.readAccessToken(mContext);
    }

    /**
     * Ends an authorization: the handler bound to its activity is dropped, so the next
     * getSsoHandler binds to the caller's activity.
     */
    public final void finishAuth() {
        mAuthInfo = null;
        mSsoHandler = null;
    }

    public final void loginToServer() {
        // Needs mAccessToken set and mContext holding an Activity, or the call or the cast throws;
        // "2" is the same platform code LoginAuthListener sends.
        ServiceProvider.loginThirdparty(mAccessToken.getUid(), mAccessToken.getToken(), "2",
                new LoginThirdPartResponse("2", (Activity) mContext));
    }

    public final void clearState() {
        // Dropping instance makes the next getInstance build a fresh manager; the static mActivity
        // is not cleared, and this object's fields are nulled so a caller still holding it sees no
        // token or handler.
        mContext = null;
        instance = null;
        weiboShareApi = null;
        mAccessToken = null;
        mAuthInfo = null;
        mSsoHandler = null;
    }

    public final String getUid() {
        if (mAccessToken != null) {
            return mAccessToken.getUid();
        } else {
            return null;
        }
    }

    public final String getToken() {
        if (mAccessToken != null) {
            return mAccessToken.getToken();
        } else {
            return null;
        }
    }

    public final String getAccessToken() {
        return getToken();
    }

    /**
     * Callback for SSO results. onComplete runs only after a valid token has been saved. Listeners
     * name the failure callback onAuthFailure, onAuthFailed, onFailed or onFailure: each one
     * reaches the next, so whichever a listener overrides is called.
     */
    public interface ExtendsAuthListener {
        public void onComplete(Bundle bundle);

        public void onCancel();

        default void onAuthFailure() {
            onAuthFailed();
        }

        default void onAuthFailed() {
            onFailed();
        }

        default void onFailed() {
            onFailure();
        }

        /**
         * End of the failure chain: a listener overriding none of the four failure methods ignores
         * failures.
         */
        default void onFailure() {
        }

        default void onAuthStart() {
        }
    }

    /**
     * onLogoutComplete carries the server's true or false. onLogoutError means the reply could not
     * be read.
     */
    public interface LogoutListener {
        public void onLogoutComplete(boolean result);

        public void onLogoutError();
    }
}
