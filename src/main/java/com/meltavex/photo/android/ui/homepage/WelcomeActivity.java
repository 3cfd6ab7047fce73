/*
 * Shows a splash screen and, after a delay of 1.5 seconds, routes the user. A logged-out user goes
 * to LoginRegisterActivity. A logged-in user gets the ad JSON that AdvertisementHelper.requestAd
 * cached. The ad is shown with a slow zoom only when its duration is nonzero, its stop time is
 * still ahead and its image, downloaded under the MD5 of its URL, decodes. In every other case the
 * user goes straight to TerminalActivity. Tapping the ad image opens HomepageActivity, tapping the
 * rest of the ad layout skips, and onDestroy drops the pending routing.
 */
package com.meltavex.photo.android.ui.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonParser;
import com.meltavex.photo.android.ui.homepage.data.WelcomeADDate;
import com.meltavex.photo.android.ui.homepage.utils.AdvertisementHelper;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.login.UnLoginFragment;
import com.meltavex.photo.android.utils.ClickUtils;
import com.meltavex.photo.android.utils.Md5;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

import java.io.File;

public class WelcomeActivity extends BaseActivity {

	// 数据

	private int delayMillis = 1500;

	/**
	 * Bound to the looper of the thread that builds the activity, so the delayed routing runs on
	 * the UI thread and may touch views.
	 */
	private final Handler splashHandler = new Handler();

	WelcomeADDate adData = null;

	ScaleAnimation zoomAnimation;
	/**
	 * Set when the ad image is tapped, so the end of the zoom does not also open TerminalActivity.
	 */
	boolean adClicked = false;
	// /////////////////////////////////////
	// UI组件
	AutoAttachRecyclingImageView splashImage;
	AutoAttachRecyclingImageView adImage;
	RelativeLayout adLayout;
	TextView adTitle;
	RelativeLayout adContainer;

	// /////////////////////////////////////

	// 判断是否登录

	boolean loggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		adImage = (AutoAttachRecyclingImageView) this.findViewById(R.id.ad_image);

		loggedIn = SettingManager.getInstance().isHasLogin();
		adLayout = (RelativeLayout) this.findViewById(R.id.welcome_ad_lay);
		splashImage = (AutoAttachRecyclingImageView) this.findViewById(R.id.imageview_splash);
		adContainer = (RelativeLayout) this.findViewById(R.id.welcome_ad_con);
		adTitle = (TextView) this.findViewById(R.id.ad_title);
		// Grows the image from 1.0 to 1.05 about its centre. With fillAfter it stays enlarged
		// until the activity leaves.
		zoomAnimation = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator li = new LinearInterpolator();
		zoomAnimation.setInterpolator(li);
		zoomAnimation.setFillAfter(true);
		zoomAnimation.setAnimationListener(new Animation.AnimationListener() {		
			@Override
			public void onAnimationStart(Animation animation) {
			}		
			@Override
			public void onAnimationRepeat(Animation animation) {
			}		
			@Override
			public void onAnimationEnd(Animation animation) {
				// Cancelling the animation from the image click can still end it, so this check
				// keeps the user from being routed twice.
				if(!adClicked)
					openTerminalActivity();
			}
		});
		zoomAnimation.start();
		loggedIn = SettingManager.getInstance().isHasLogin();
		 splashHandler.postDelayed(new Runnable() {
			 @Override
			 public void run() {
				
				 if (loggedIn) {
					 String adjson = SettingManager.getInstance().getAdvertisementJson();
					
					 if (adjson == null || "".equals(adjson) ) {
						 
						 openTerminalActivity();
						 
					 } else {
						 
						 WelcomeADDate ad = AdvertisementHelper.parseAd((JsonObject) JsonParser.parse(adjson));
						 adData = ad; 
						 // A time of 0 means the cached ad has no display time, so it is skipped.
						 if (ad.time == 0) {
							 openTerminalActivity();
						} else {
							// stopTime is compared against epoch milliseconds. An ad whose stop
							// time has passed is never shown, even when its image is on disk.
							if(System.currentTimeMillis() >= adData.stopTime) {
								openTerminalActivity();
							} else {
								boolean isAdExists = true;
								String fileName = Md5.md5String(ad.imageUrl);
								Bitmap bitmap = null;
								// Must match the path that AdvertisementHelper.saveBitmap writes:
								// the "download" subdirectory, named by the MD5 of the image URL.
								File imagefile = new File(Methods.getFilesSubDir("download"),fileName);
								if (imagefile.exists()) {
									bitmap = BitmapFactory.decodeFile(imagefile.getAbsolutePath());
									isAdExists = true;
								} else {
									isAdExists = false;
								}
								
								// The file can exist and still fail to decode; in that case bitmap
								// is null and the ad is skipped.
								if (!isAdExists || bitmap == null) {
									openTerminalActivity();
								} else {
									adContainer.setVisibility(View.VISIBLE);
									if(adData.title != null && !adData.title.equals(""))	
										adTitle.setText(adData.title);
									adImage.setImageBitmap(bitmap);
									// time is used as the duration in milliseconds. For example,
									// 3000 gives a three-second zoom, after which onAnimationEnd
									// opens TerminalActivity.
									zoomAnimation.setDuration(adData.time);
									adImage.setAnimation(zoomAnimation);
									adLayout.setVisibility(View.VISIBLE);
									// Hiding the splash image lets the ad layout take its place.
									splashImage.setVisibility(View.GONE);
								}
								 
								 
							 }
						 }
					 }
					 
				 } else {
					Intent intent = new Intent(WelcomeActivity.this,LoginRegisterActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
					finish();
				 }
			 }
        }, delayMillis);
		
		adLayout.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {		
				openTerminalActivity();
			}
		});
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeated taps in quick succession are ignored.
				if(ClickUtils.isFastClick())
					return;
				// An ad with an empty action does nothing when tapped, and the zoom carries on to
				// its normal end.
				if(adData.action.equals(""))
					return;
				adClicked = true;
				if(zoomAnimation != null)
					zoomAnimation.cancel();
				Intent intent = new Intent(WelcomeActivity.this,HomepageActivity.class);
				intent.putExtra("", adData.action);
				startActivity(intent);
				finish();
			}
		});

	}
	
	/**
	 * Opens TerminalActivity hosting UnLoginFragment with no arguments. It is reached from the
	 * animation end, the ad layout click and each path that skips the ad. finish() removes the
	 * splash from the back stack.
	 */
	final void openTerminalActivity() {
		startActivity(new TerminalActivity.WrapIntent(WelcomeActivity.this, UnLoginFragment.class, null, TerminalActivity.class).getIntent());
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		finish();		
	}
	
	@Override
	protected void onDestroy() {
		// Removes the delayed routing if the activity dies first, so it cannot start another
		// screen afterwards.
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
