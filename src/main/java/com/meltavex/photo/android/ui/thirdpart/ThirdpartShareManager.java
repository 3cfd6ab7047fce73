/*
 * Singleton that routes a share request to Renren, WeChat friends, WeChat Moments, Weibo or Qzone.
 * Four of the methods first check that the client is installed or supported. If UserInfo then has
 * no bound id for that service, the method starts that service's login or auth, passing a listener
 * that carries the share values and later binds the account and shares. If an id is bound, it
 * shares directly. The static mContext is replaced on every getInstance call and read by the
 * listeners when their callbacks run, so they use whichever context was passed last.
 */
package com.meltavex.photo.android.ui.thirdpart;

import android.app.Activity;
import android.content.Context;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.activity.base.BaseFragmentActivity;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.wxapi.WXEntryActivity;

public class ThirdpartShareManager {
	private static ThirdpartShareManager sInstance = null;
	/**
	 * Shared with the listener and response classes in this package, which read it at callback
	 * time. Each getInstance call overwrites it.
	 */
	static Context mContext = null;
	

	/**
	 * Stores the given context on every call, even when the instance already exists, and creates
	 * the instance lazily on first use.
	 */
	public static ThirdpartShareManager getInstance(Context mContext) {
		ThirdpartShareManager.mContext = mContext;
		if (sInstance == null) {
			sInstance = new ThirdpartShareManager();
		}
		return sInstance;
	}

	/**
	 * 分享到人人
	 */
	public final void shareToRenren(final String title, final String summary, final long id, final String triageUrl, final String stog, final String nameCard, final int url) {
		// When the Renren client is missing, a toast is shown and nothing is shared.
		if (RenrenThirdManager.getInstance(mContext).isRenrenInstalled()) {
			if (!UserInfo.getInstance().hasRenrenId()) {
				Activity activity = null;
				// Login needs an Activity: the context if it is one, else
				// BaseActivity.currentActivity, else BaseFragmentActivity.currentActivity.
				if (mContext instanceof Activity) {
					activity = (Activity) mContext;
				} else if (null != BaseActivity.currentActivity) {
					activity = BaseActivity.currentActivity;
				}  else if (null != BaseFragmentActivity.currentActivity) {
					activity = BaseFragmentActivity.currentActivity;
				}
				// If no Activity is found, nothing happens: no login, no share, no message.
				if (null != activity) {
					RenrenThirdManager.getInstance(mContext);
					RenrenThirdManager.login(
							new ThirdpartShareManager$1(this, title, summary, id, triageUrl,
									stog, nameCard, url), activity);
				}
			}else {
				RenrenThirdManager.getInstance(mContext).shareToRenren(title,
						summary, id, triageUrl, stog, nameCard, url);
			}
		} else {
			Methods.showShortToast(mContext.getResources().getString(R.string.renren_noinstall));
		}
	}

	/**
	 * 分享到微信好友
	 */
	public final void shareToWeixinFriends(final String title, final String summary, final long id, final String triageUrl, final String stog, final String nameCard, final int url) {
		WeixinThirdManager.getInstance();
		if (WeixinThirdManager.isWeixinInstalled()) {
			// Without a bound WeChat id, an auth request is sent and a ThirdpartShareManager$4
			// listener carrying the share values is handed to WXEntryActivity.
			if (!UserInfo.getInstance().hasWeixinId()) {
				WeixinThirdManager.getInstance();
				WeixinThirdManager.sendAuthRequest();
				WXEntryActivity.setBindPostBackListener(new ThirdpartShareManager$4(this, title,
						summary, id, triageUrl, stog, nameCard, url));
			} else {
				WeixinThirdManager.getInstance().shareToFriends(title, summary,
						id, triageUrl, stog, nameCard, url);
			}
		} else {
			Methods.showShortToast(mContext.getResources().getString(R.string.weixin_noinstall));
		}
	}

	/**
	 * 分享到微信朋友圈
	 */
	public final void shareToWeixin(final String title, final String summary, final long id, final String triageUrl,
			final String stog, final String  nameCard, final boolean isChalenge, final int url) {
		WeixinThirdManager.getInstance();
		if (WeixinThirdManager.isWeixinInstalled()) {
			// Here the listener is handed to WXEntryActivity before the auth request is sent.
			if (!UserInfo.getInstance().hasWeixinId()) {
				WXEntryActivity.setBindPostBackListener(new ThirdpartShareManager$5(this, title,
						summary, id, triageUrl, stog, nameCard, isChalenge, url));

				WeixinThirdManager.getInstance();
				WeixinThirdManager.sendAuthRequest();
			} else {
				// stog is not passed to shareToMoments, neither in this branch nor by
				// ThirdpartShareManager$5.
				WeixinThirdManager.getInstance().shareToMoments(title, summary,
						id, triageUrl, nameCard, isChalenge, url);
			}
		} else {
			// shareState is reset to 0 only on this not-installed branch.
			WXEntryActivity.shareState = 0;
			Methods.showShortToast(mContext.getResources().getString(R.string.weixin_noinstall));
		}
	}

	/**
	 * 分享到新浪微博
	 */
	public final void shareToWeibo(final String title, final String summary,  final long id, final String triageUrl, final String stog,
			final String nameCard, final int url) {
		if (!UserInfo.getInstance().hasSinaId()) {
			Activity activity = null;
			// The Activity lookup adds HomepageActivity.getInstance() as the second choice, ahead
			// of the base activity fields.
			if (mContext instanceof Activity) {
				activity = (Activity) mContext;
			} else if (null != HomepageActivity.getInstance()) {
				activity = HomepageActivity.getInstance();
			} else if (null != BaseActivity.currentActivity) {
				activity = BaseActivity.currentActivity;
			}  else if (null != BaseFragmentActivity.currentActivity) {
				activity = BaseFragmentActivity.currentActivity;
			}
			// If the Weibo app is absent, only a statistics event is recorded; authorization is
			// still attempted.
			if (!WeiBoThirdManager.getInstance(activity).isWeiboAppInstalled(activity)) {
				UmengStatistics.onEvent(mContext, "BD-2005");
			}
			if (null!=activity) {
				WeiBoThirdManager.getInstance(mContext).authorize(activity,
						new ThirdpartShareManager$2(this, title, summary, id, triageUrl,
								stog, nameCard, url));
			}
		} else {
			// With a Sina id bound, the share goes out directly, with mContext as its context.
			WeiBoThirdManager.getInstance(mContext).shareToWeibo(title,  summary,  id,  triageUrl,  stog,  nameCard,  mContext, url);
		}
	}

	/**
	 * 分享到腾讯Qzone
	 */
	public final void shareToTencent(final String title, final String summary,  final long id, final String triageUrl, final String stog,
			final String nameCard, final int url) {
		TencentThirdManager.getInstance(mContext);
		// isSupported gates the whole method; when it is false, only a toast is shown.
		if (TencentThirdManager.isSupported()) {
			if (!UserInfo.getInstance().hasQqId()) {
				Activity activity = null;
				if (mContext instanceof Activity) {
					activity = (Activity) mContext;
				} else if (null != BaseActivity.currentActivity) {
					activity = BaseActivity.currentActivity;
				}  else if (null != BaseFragmentActivity.currentActivity) {
					activity = BaseFragmentActivity.currentActivity;
				}
				// Unlike the other methods, a missing Activity here falls back to sharing straight
				// to Qzone without logging in.
				if (null!=activity) {
					TencentThirdManager.getInstance(activity);
					TencentThirdManager.loginWithListener(
							new ThirdpartShareManager$3(this, title, summary, id, triageUrl,
									stog, nameCard, url));
				}else {
					// 没有可用于登录的Activity，直接分享
					TencentThirdManager.getInstance(mContext)
					.shareToQzone(title, summary, id, triageUrl,
							nameCard, url);
				}
			} else {
				// 已绑定QQ
				UmengStatistics.onEvent(mContext, "BD-2005");
				// The statistics event above is recorded only on this bound-id path, and stog is
				// not passed to shareToQzone.
				TencentThirdManager.getInstance(mContext)
				.shareToQzone(title, summary, id, triageUrl,
						nameCard, url);
			}
		} else {
			Methods.showShortToast(mContext.getResources().getString(R.string.tencent_noinstall));

		}
	}

	
	

}
