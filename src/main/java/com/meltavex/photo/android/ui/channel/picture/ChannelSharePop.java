/*
 * Builds two popups, centred over the anchor view, that let the user pick Weixin, QQ, Weibo or
 * Renren to sign in with. Each show call inflates a fresh layout and checks whether each service's
 * app is available. An unavailable service gets a greyed icon and a handler that shows a hint
 * instead. The list popup wires its own anonymous listeners, while the grid popup sends every
 * enabled cell and its cancel button through one listener that switches on the view id. Each
 * sign-in handler first sets static ChannalManager flags, then closes the popup once the sign-in
 * call is made.
 */
package com.meltavex.photo.android.ui.channel.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager.ExtendsAuthListener;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.Methods;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享到频道
 */
public class ChannelSharePop {

	/**
	 * Each show call replaces these with a new window, and handlers close the window currently
	 * stored here, so only the most recently shown popup of each kind can be dismissed through
	 * them.
	 */
	public PopupWindow sharePopup;
	public PopupWindow shareGridPopup;

	/**
	 * Cast to Activity in the show methods and in click handlers, so it must be an Activity or a
	 * ClassCastException is thrown.
	 */
	Context mContext;

	/**
	 * Both popups are centred over this view with showAtLocation, so it must be attached to a
	 * window when a show method runs.
	 */
	private View anchorView;

	public ChannelSharePop(Context context, View rootView) {
		this.mContext = context;
		this.anchorView = rootView;
	}

	public final void showSharePopup() {
		// Inflated with a null parent, so the root's own layout params are dropped and the size
		// comes from the PopupWindow constructor below.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.share_pop, null);
		// The width is fixed at 270 dp converted to pixels, while the height wraps the content.
		int width = Methods.dpToPixels(270);
		sharePopup = new PopupWindow(layout, width, LayoutParams.WRAP_CONTENT, false);
		// PopupWindow needs a non-null background for outside touches and the back key to dismiss
		// it, so an empty BitmapDrawable is set together with the outside-touch and focus flags.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		sharePopup.setFocusable(true);
		TextView sharePopWeixin = (TextView) layout.findViewById(R.id.send_weixin);
		TextView sharePopQQ = (TextView) layout.findViewById(R.id.send_qq);
		TextView sharePopWeibo = (TextView) layout.findViewById(R.id.send_weibo);
		TextView sharePopRenRen = (TextView) layout.findViewById(R.id.send_renren);
		WeixinThirdManager weixin = WeixinThirdManager.getInstance();
		// Whether Weixin is installed is checked once, when the popup is built, and decides which
		// listener the button gets.
		if (weixin.isWeixinInstalled()) {
			sharePopWeixin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "微信");
					ChannalManager.enableLog = true;
					// Clears the static flags on both WXEntryActivity classes before the request
					// is sent, because they are process-wide and may still hold values from an
					// earlier flow.
					com.meltavex.camera.android.wxapi.WXEntryActivity.bindingAccount = false;
					com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
					WeixinThirdManager.getInstance().sendAuthRequest();
					sharePopup.dismiss();

				}
			});
		} else {
			// Replaces the button's top drawable with the greyed icon, and leaves the other three
			// sides empty.
			sharePopWeixin.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sharepositiveweixinb2, 0, 0);
			sharePopWeixin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tip = mContext.getResources().getString(R.string.weAppInfo_initWeixin);
				}
			});
		}
		// The Activity cast happens here at show time, not on click, so a non-Activity context
		// fails before the popup appears.
		TencentThirdManager tencent = TencentThirdManager.getInstance((Activity) mContext);
		if (tencent.isSupported()) {
			sharePopQQ.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "QQ");
					ChannalManager.enableLog = true;
					TencentThirdManager.getInstance((Activity) mContext).login();
					sharePopup.dismiss();
				}
			});
		} else {
			sharePopQQ.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sharepositiveqqb2, 0, 0);
			sharePopQQ.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tip = mContext.getResources().getString(R.string.qqAppInfo_initQQ);
					Methods.showShortToast(tip);
				}
			});
		}

		if (WeiBoThirdManager.getInstance((Activity) mContext).isWeiboInstalled((Activity) mContext)) {
			sharePopWeibo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("type", "微博");
					ChannalManager.enableLog = true;

					// The popup stays open while Weibo authorises. Only onComplete signs in and
					// dismisses it, and a cancel or failure leaves the popup on screen.
					WeiBoThirdManager.getInstance((Activity) mContext).authorize((Activity) mContext, new ExtendsAuthListener() {

						@Override
						public void onComplete(Bundle values) {
							WeiBoThirdManager.getInstance((Activity) mContext).login();
							sharePopup.dismiss();

						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onFailed() {
						}
					});
				}
			});
		} else {
			sharePopWeibo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sharepositiveweiboa2, 0, 0);
			sharePopWeibo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tip = mContext.getResources().getString(R.string.weiboAppInfo_initWeixin);
					Methods.showShortToast(tip);
				}
			});
		}
		// Renren has no availability check, so this button is always wired to sign in.
		sharePopRenRen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannalManager.enableLog = true;
				RenrenThirdManager.getInstance(mContext).loginWithRenren((Activity) mContext);
				sharePopup.dismiss();
			}
		});

		sharePopup.showAtLocation(anchorView, android.view.Gravity.CENTER, 0, 0);
	}

	/**
	 * Same services as the list popup, but laid out as a grid of icon cells plus a close icon and
	 * a cancel button.
	 */
	public final void showShareGridPopup() {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.share_layout, null);
		double scaleNum = 0.8;
		// The popup is square, with each side 80% of the screen's short side; for example, a short
		// side of 1080 px gives 864 px, truncated by the int cast.
		int len = (int) (AppInfo.screenShortSide * scaleNum);
		shareGridPopup = new PopupWindow(layout, len, len, false);
		shareGridPopup.setBackgroundDrawable(new BitmapDrawable());
		shareGridPopup.setOutsideTouchable(true);
		shareGridPopup.setFocusable(true);

		TextView tvCancel = (TextView) layout.findViewById(R.id.cancel);
		// Cancel goes through the shared listener, whose case dismisses the grid and opens
		// LoginRegisterActivity.
		tvCancel.setOnClickListener(shareClickListener);
		ImageView closePop = (ImageView) layout.findViewById(R.id.share_grid_close);
		// The close icon only dismisses the grid and does not open any other screen.
		closePop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareGridPopup.dismiss();
			}
		});
		RelativeLayout tencentLayout = (RelativeLayout) layout.findViewById(R.id.share_tencent_layout);
		ImageView tencentPicture = (ImageView) layout.findViewById(R.id.share_tencent_picture);
		TencentThirdManager tencent = TencentThirdManager.getInstance((Activity) mContext);
		// When QQ is supported, the icon and its surrounding layout both use the shared listener,
		// so either one starts sign-in. When it is not, only the layout gets the hint handler.
		if (tencent.isSupported()) {
			tencentPicture.setOnClickListener(shareClickListener);
			tencentLayout.setOnClickListener(shareClickListener);
		} else {
			tencentPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_layout_tencent_disable));
			tencentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tip = mContext.getResources().getString(R.string.qqAppInfo_initQQ);
					Methods.showShortToast(tip);
				}
			});
		}

		RelativeLayout weixinLayout = (RelativeLayout) layout.findViewById(R.id.share_weixin_layout);
		ImageView weixinPicture = (ImageView) layout.findViewById(R.id.share_weixin_picture);
		WeixinThirdManager weixin = WeixinThirdManager.getInstance();
		if (weixin.isWeixinInstalled()) {
			weixinPicture.setOnClickListener(shareClickListener);
			weixinLayout.setOnClickListener(shareClickListener);
		} else {
			weixinPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_layout_weixin_disable));
			weixinLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tip = mContext.getResources().getString(R.string.weAppInfo_initWeixin);
					Methods.showShortToast(tip);
				}
			});
		}

		ImageView weiboPicture = (ImageView) layout.findViewById(R.id.share_weibo_picture);
		RelativeLayout weiboLayout = (RelativeLayout) layout.findViewById(R.id.share_weibo_layout);
		if (WeiBoThirdManager.getInstance(mContext).isWeiboInstalled((Activity) mContext)) {
			weiboPicture.setOnClickListener(shareClickListener);
			weiboLayout.setOnClickListener(shareClickListener);
		} else {
			weiboPicture.setImageDrawable(mContext.getResources().getDrawable(R.drawable.share_layout_weibo_disable));
			weiboLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String tip = mContext.getResources().getString(R.string.weiboAppInfo_initWeixin);
					Methods.showShortToast(tip);
				}
			});
		}

		ImageView renrenPicture = (ImageView) layout.findViewById(R.id.share_renren_picture);
		RelativeLayout renrenLayout = (RelativeLayout) layout.findViewById(R.id.share_renren_layout);
		renrenPicture.setOnClickListener(shareClickListener);
		renrenLayout.setOnClickListener(shareClickListener);

		shareGridPopup.showAtLocation(anchorView, android.view.Gravity.CENTER, 0, 0);

	}

	/**
	 * The null check covers a call made before showShareGridPopup has ever run.
	 */
	public final void dismissShareGridPopup() {
		if (shareGridPopup != null) {
			shareGridPopup.dismiss();
		}
	}

	/**
	 * Picture and layout ids for the same service share a case, so a tap on either one does the
	 * same work.
	 */
	private View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.share_renren_picture:
			case R.id.share_renren_layout:

				ChannalManager.enableLog = true;
				// Unlike the list popup, the grid also sets enableDebug before signing in.
				ChannalManager.enableDebug = true;
				RenrenThirdManager.getInstance(mContext).loginWithRenren((Activity) mContext);
				shareGridPopup.dismiss();
				break;
			case R.id.share_tencent_picture:
			case R.id.share_tencent_layout:

				ChannalManager.enableLog = true;
				ChannalManager.enableDebug = true;
				TencentThirdManager.getInstance((Activity) mContext).login();
				shareGridPopup.dismiss();
				break;
			case R.id.share_weibo_picture:
			case R.id.share_weibo_layout:

				ChannalManager.enableLog = true;
				ChannalManager.enableDebug = true;
				WeiBoThirdManager.getInstance((Activity) mContext).authorize((Activity) mContext, new ExtendsAuthListener() {

					@Override
					public void onComplete(Bundle values) {
						// On completion, the grid calls prepareLogin before login, while the list
						// popup calls only login.
						WeiBoThirdManager.getInstance(mContext).prepareLogin();
						WeiBoThirdManager.getInstance((Activity) mContext).login();
						shareGridPopup.dismiss();
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onFailed() {
					}
				});

				break;
			case R.id.share_weixin_picture:
			case R.id.share_weixin_layout:

				ChannalManager.enableLog = true;
				ChannalManager.enableDebug = true;
				com.meltavex.camera.android.wxapi.WXEntryActivity.bindingAccount = false;
				com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
				WeixinThirdManager.getInstance().sendAuthRequest();
				shareGridPopup.dismiss();
				break;
			case R.id.cancel:

				// After this case runs, control falls through to default, which only breaks.
				dismissShareGridPopup();
				Intent intent = new Intent(mContext, LoginRegisterActivity.class);
				mContext.startActivity(intent);
			default:
				break;

			}
		}
	};
}
