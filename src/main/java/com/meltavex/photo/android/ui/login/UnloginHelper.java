/*
 * Static helpers for the login screens: choosing which third-party login a button advertises or
 * starts, prefilling the last account, and flashing a short tip in a TextView by fading it in and,
 * two seconds later, out. updateLoginButtons and quickLogin test providers in the same order
 * (Weibo, Renren, WeChat, QQ), so on a device with several clients the first match wins. Each fade
 * animation sits in a static field, so a new fade cancels the previous one of the same kind. A
 * static id list and a comma-joined buffer collect distinct user ids until clearUserIds empties
 * both.
 */
package com.meltavex.photo.android.ui.login;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UnloginHelper {
	/**
	 * Holds the same ids as userIdList, joined by commas with none before the first, e.g. adding 5
	 * and then 9 gives "5,9".
	 */
	private static StringBuffer userIdBuffer = new StringBuffer();
	/**
	 * Raw list of Long values that addUserId scans to reject repeats, so each id appears at most
	 * once here and in the buffer.
	 */
	private static List userIdList = new ArrayList();
	/**
	 * Shared by every view passed to fadeOut; kept only so the next call can cancel the running
	 * fade-out before starting a new one.
	 */
	private static AlphaAnimation fadeOutAnimation = null;
	private static AlphaAnimation fadeInAnimation = null;
	
	static {
		// response handler created at class load; the instance is not kept
		new INetResponse() {

			public final void onResponse(INetRequest request, JsonValue jsonValue) {
				final JsonObject result = (JsonObject) jsonValue;
				if (result != null) {
					AppInfo.getHandler().post(new Runnable() {
						private JsonObject response = result;

						public void run() {
							ServiceError.handleResponseWithToast(response, false);
						}
					});
				}
			}
		};
	}

	/**
	 * A linear scan over the list finds repeats, so the cost grows with the number of ids; a
	 * repeat leaves both list and buffer unchanged, e.g. adding 7, 3, 7 gives the list [7, 3] and
	 * the buffer "7,3".
	 */
	public static void addUserId(long userId) {
		Iterator iterator = userIdList.iterator();
		boolean found = false;
		while (iterator.hasNext()) {
			if (((Long) iterator.next()).longValue() == userId) {
				found = true;
				break;
			}
		}
		if (!found) {
			userIdList.add(Long.valueOf(userId));
			// An empty buffer means this is the first id, so no comma goes in front of it.
			if (userIdBuffer.length() == 0) {
				userIdBuffer = userIdBuffer.append("" + userId);
			} else {
				userIdBuffer = userIdBuffer.append("," + userId);
			}
		}
	}
	
	/**
	 * 更新登陆按钮
	 */
	static public void updateLoginButtons(Activity activity, TextView textView){
		if(null == textView || activity == null){
			return ;
		}
		// With the Weibo client installed the text view keeps its layout text and icon, which
		// matches quickLogin trying Weibo first.
		if (WeiBoThirdManager.getInstance(activity).isWeiboInstalled(activity)){
			return ;
		}
		// Otherwise the first installed of Renren, WeChat and QQ sets the label and left icon; if
		// none is found, the view is left as it is.
		if(RenrenThirdManager.getInstance(activity).isRenrenInstalled()){
			textView.setText("人人登录");
			Drawable drawable = activity.getResources().getDrawable(R.drawable.blacksquare_renren_25x25);
			textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}else if (WeixinThirdManager.getInstance().isWeixinInstalled()){
			textView.setText("微信登录");
			Drawable drawable = activity.getResources().getDrawable(R.drawable.blacksquare_wechat_25x25);
			textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}else if (TencentThirdManager.getInstance(activity).isSupported()){
			textView.setText("QQ登录");
			Drawable drawable = activity.getResources().getDrawable(R.drawable.blacksquare_qq_25x25);
			textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}
	}

	/**<p>自动填写用户账号信息</p>*/
	static public void fillSavedAccount(EditText dest){
		// Only an account string other than "-1000" is copied into the field; equals is called on
		// getCurrentAccount's result before dest is checked, so that result must not be null.
		if(!SettingManager.getInstance().getCurrentAccount().equals("-1000") && null != dest){
			dest.setText(SettingManager.getInstance().getCurrentAccount());
		}
	}
	
	/**<p>渐变的效果消退</p>*/
	static public void fadeOut(TextView view,int duration){
		if(null != view){
			// FillAfter keeps the view at alpha 0 once the fade ends, and the listener then sets
			// it GONE so it stops taking layout space; the fade runs for 500 ms.
			if(null != fadeOutAnimation){
				fadeOutAnimation.cancel();
			}
			fadeOutAnimation = new AlphaAnimation(1f, 0f);
			fadeOutAnimation.setDuration(500);
			fadeOutAnimation.setFillAfter(true);
			fadeOutAnimation.setAnimationListener(new AnimationListener(){
				private TextView textView = view;
				public void onAnimationEnd(Animation animation) {
					if(null != textView){
						textView.setVisibility(View.GONE);
					}
				}
				public void onAnimationRepeat(Animation animation) {
					
				}
				public void onAnimationStart(Animation animation) {
					
				}
			});
			view.startAnimation(fadeOutAnimation);
		}
	}
	
	/**<p>渐变的效果出现</p>*/
	static public void fadeIn(TextView view,int duration){
		if(null != view){
			// The view is made VISIBLE in onAnimationStart, not at the end, because a previous
			// fadeOut leaves it GONE and the fade-in would not be seen.
			if(null != fadeInAnimation){
				fadeInAnimation.cancel();
			}
			fadeInAnimation = new AlphaAnimation(0f, 1f);
			fadeInAnimation.setDuration(500);
			fadeInAnimation.setFillAfter(true);
			fadeInAnimation.setAnimationListener(new AnimationListener(){
				private TextView textView = view;

				public void onAnimationEnd(Animation animation) {
					
				}

				public void onAnimationRepeat(Animation animation) {
					
				}

				public void onAnimationStart(Animation animation) {
					if(null != textView){
						textView.setVisibility(View.VISIBLE);
					}
					
				}
			});
			view.startAnimation(fadeInAnimation);
		}
	}

	/**<p>显示临时消息</p>*/
	static public void showTempMessage(final String message,final TextView view){
		if(null != view && null != message){
			// Both steps are posted to the app handler, so the text change and animations run on
			// the handler's thread even when called from a network callback.
			AppInfo.getHandler().post(new Runnable() {
				private TextView textView = view;
				private String text = message;
				public void run() {
					textView.setText(text);
					fadeIn(textView,500);
				}
			});
			// Fires 2000 ms after posting to clear the text and fade out; a second call within
			// those two seconds does not cancel this one, which still runs at its own time.
			AppInfo.getHandler().postDelayed(new Runnable() {
				private TextView textView = view;
				public void run() {
					textView.setText("");
					fadeOut(textView,500);
				}
			}, 2 * 1000);
		}
	}
	
	/**<p>快速登陆</p>*/
	public static void quickLogin(Activity activity) {
		if (activity != null) {
			// Each branch sets ChannalManager.enableLog to false and records event "Log2-1003"
			// with a type label; the final else starts the Weibo login even when no client was
			// found.
			if (WeiBoThirdManager.getInstance(activity).isWeiboInstalled(activity)) {
				ChannalManager.enableLog = false;
				
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", "快捷微博");
				WeiBoThirdManager.getInstance(activity).login(activity);
				UmengStatistics.onEventWithParams(activity, "Log2-1003", params);
				
			} else if (RenrenThirdManager.getInstance(activity)
					.isRenrenInstalled()) { // 人人快捷登陆
				ChannalManager.enableLog = false;
				
				RenrenThirdManager.getInstance(activity).loginWithRenren(
						activity);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", "快捷人人");
				UmengStatistics.onEventWithParams(activity, "Log2-1003", params);
			} else if (WeixinThirdManager.getInstance().isWeixinInstalled()) {
				ChannalManager.enableLog = false;
				// Both flags, on two classes named WXEntryActivity in different packages, are set
				// false before the auth request is sent.
				WXEntryActivity.bindingAccount = false;
				com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
				WeixinThirdManager.getInstance().sendAuthRequest();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", "快捷微信");
				UmengStatistics.onEventWithParams(activity, "Log2-1003", params);
			} else if (TencentThirdManager.getInstance(activity).isSupported()) {
				ChannalManager.enableLog = false;

				TencentThirdManager.getInstance(activity).login();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", "快捷QQ");
				UmengStatistics.onEventWithParams(activity, "Log2-1003", params);

			} else {
				ChannalManager.enableLog = false;

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type", "快捷微博");
				WeiBoThirdManager.getInstance(activity).login(activity);
				UmengStatistics.onEventWithParams(activity, "Log2-1003", params);
			}
		}
	}

	public static void clearUserIds() {
		// Deletes the buffer's contents in place and empties the list, so the next addUserId again
		// sees an empty buffer and writes its id with no comma.
		int j = userIdBuffer.toString().length();
		userIdBuffer.delete(0, j);
		userIdList.clear();
	}
}
