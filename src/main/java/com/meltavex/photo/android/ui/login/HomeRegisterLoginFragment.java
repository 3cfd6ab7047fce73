/*
 * Builds the entry screen shown to a user who is not signed in. It offers buttons to browse the
 * gallery, register, log in, or sign in through QQ, WeChat, Weibo or Renren. onCreateView inflates
 * the layout, finds each view, starts a slide-in animation of the home panel and routes every
 * clickable view to the shared onClick, which switches on the view id. Each branch logs a Umeng
 * event before acting, and the third-party branches also reset the static ChannalManager.enableLog
 * flag. Pressing back finishes the host activity, and onDestroy calls UnloginHelper.clearUserIds.
 */
package com.meltavex.photo.android.ui.login;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.camera.android.wxapi.WXEntryActivity;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.ui.weixin.WeixinThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ChannalManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

/**
 * One instance is the click listener for all seven clickable views, so onClick must tell them
 * apart by view id.
 */
public class HomeRegisterLoginFragment extends BaseFragment implements View.OnClickListener {
	private View rootView; 
	private LinearLayout galleryLayout;
	private LinearLayout loginLayout;
	
	private LinearLayout registerLayout;
	private 	ImageView weixinIcon;
	private ImageView qqIcon;
	private ImageView weiboIcon;
	private ImageView renrenIcon;
	/**
	 * Panel moved by animating its translationY; the update listener inside onCreateView reads
	 * this field.
	 */
	private LinearLayout animatedPanel;
	
	@Override
	public final boolean onBackPressed() {
		// Finishes the whole host activity rather than only popping this fragment, then still
		// returns whatever BaseFragment decides.
		getActivity().finish();
		return super.onBackPressed();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Screen height comes from the static AppInfo value and is the animation's start offset,
		// so the panel begins a full screen below its laid-out place.
		int screenHeight = AppInfo.screenHeight;
		
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		rootView = inflater.inflate(R.layout.login_register_layout, null);
		galleryLayout = (LinearLayout) rootView.findViewById(R.id.to_gallery);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.user_login_layout);
		loginLayout = (LinearLayout) rootView.findViewById(R.id.user_login_layout);
		weixinIcon = (ImageView) rootView.findViewById(R.id.weixin_icon);
		qqIcon = (ImageView) rootView.findViewById(R.id.qq_icon);
		weiboIcon = (ImageView) rootView.findViewById(R.id.weibo_icon);
		renrenIcon = (ImageView) rootView.findViewById(R.id.renren_icon);
		registerLayout = (LinearLayout) rootView.findViewById(R.id.user_register_layout);
		
		animatedPanel = (LinearLayout) rootView.findViewById(R.id.home_layout);
		// Animates from screenHeight toward the panel's height as reported at this point; with
		// screenHeight 1920, early frames set translationY near 1920, and the value moves to the
		// end value over 1000 ms.
		ValueAnimator animatorPanel = ValueAnimator.ofFloat(screenHeight, animatedPanel.getHeight());
		animatorPanel.setTarget(animatedPanel);
		animatorPanel.setDuration(1000).start();
        // A plain ValueAnimator does not move its target by itself, so this listener copies each
        // animated float into translationY; it is attached after start().
        animatorPanel.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
             public void onAnimationUpdate(ValueAnimator animation) {
                 float value = ((Float) (animation.getAnimatedValue())).floatValue();
                 animatedPanel.setTranslationY(value);
             }
        });
		// Every clickable view shares this fragment as listener, and onClick dispatches on the
		// view id.
		weixinIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		weiboIcon.setOnClickListener(this);
		renrenIcon.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		galleryLayout.setOnClickListener(this);

		loginLayout.setOnClickListener(this);
		return rootView;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_gallery:
			// Gallery entry without login reports through ServiceProvider and Umeng, then opens
			// the gallery in single mode with fixed arguments.
			ServiceProvider.sendUnloginStatistic();
			UmengStatistics.logEvent(getActivity(), "Log3-1001");
			GalleryActivity.launchSingleMode(
					getActivity(),
					1, 
					false,
					0,
					true,
					1);
			break;

		case R.id.user_register_layout:
			UmengStatistics.logEvent(getActivity(), "Log3-1004");
			// Register and login both host a fragment in TerminalActivity with no arguments, then
			// replace the transition with the push_left animations.
			TerminalActivity.start(getActivity(), UserRegisterFragment.class, null);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.user_login_layout:
			UmengStatistics.logEvent(getActivity(), "Log3-1003");
			TerminalActivity.start(getActivity(), UserLoginFragment.class, null);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;

		case R.id.qq_icon:
			// Each third-party branch logs the same event id with a "type" parameter naming the
			// platform, so only that map value tells the platforms apart.
			HashMap<String, String> mapQQ = new HashMap<String, String>();
			mapQQ.put("type", "qq");
			UmengStatistics.logEventWithParams(activity, "Log2-1004", mapQQ);
			// This getInstance call runs before the static isSupported check; login then fetches
			// the instance again.
			TencentThirdManager.getInstance(getActivity());
			if(TencentThirdManager.isSupported()){
				// Every third-party path clears ChannalManager.enableLog before its login call, as the login page does.
				ChannalManager.enableLog = false;
				TencentThirdManager.getInstance(activity).login();
			}else{
				// When QQ is not supported, only a toast is shown and the log flag keeps its
				// value.
				Methods.showToast(getResources().getString(R.string.tencent_qq_install), false);
			}
			break;
		case R.id.weixin_icon:
			HashMap<String, String> mapWeixin = new HashMap<String, String>();
			mapWeixin.put("type", "微信");
			UmengStatistics.logEventWithParams(activity, "Log2-1004", mapWeixin);
			// WeChat login goes ahead only when the app is installed; otherwise a toast is shown
			// and none of the flags change.
			WeixinThirdManager.getInstance();
			if(WeixinThirdManager.isWeixinInstalled()){
				ChannalManager.enableLog = false;
				// There are two WXEntryActivity classes in different packages, and both
				// share-login flags are cleared before login.
				WXEntryActivity.bindingAccount = false;
				com.meltavex.photo.android.wxapi.WXEntryActivity.shareToThirdLogin = false;
				WeixinThirdManager.getInstance();
				WeixinThirdManager.sendAuthRequest();
			}else{
				Methods.showToast(getResources().getString(R.string.weixin_not_installed), false);
			}
			break;
		case R.id.weibo_icon:
			HashMap<String, String> mapWeibo = new HashMap<String, String>();
			mapWeibo.put("type", "微博");
			UmengStatistics.logEventWithParams(activity, "Log2-1004", mapWeibo);
			// Weibo and Renren have no install check here; login starts directly with the current
			// activity.
			ChannalManager.enableLog = false;
			WeiBoThirdManager.getInstance(getActivity()).login(getActivity());
			
			break;
		case R.id.renren_icon:
			HashMap<String, String> mapRenRen = new HashMap<String, String>();
			mapRenRen.put("type", "人人");
			UmengStatistics.logEventWithParams(activity, "Log2-1004", mapRenRen);
			ChannalManager.enableLog = false;
			RenrenThirdManager.getInstance(activity).loginWithRenren(getActivity());
			break;
		
		default:
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, including after back has finished the activity.
		UnloginHelper.clearUserIds();
	}
}
