/*
 * Shows a swipeable guide built from two inflated layouts. Only the last page wires a start
 * button, which records the guide as shown and, after jumpDelay milliseconds, opens
 * LoginRegisterActivity with a fade transition and finishes itself. pageViews must be filled
 * before the adapter is set, because the adapter reads its size and items directly.
 */
package com.meltavex.photo.android.ui.login.spalsh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.utils.SettingManager;

import java.util.ArrayList;

public class SpalshActivity extends Activity {

	private ViewPager viewPager;

	private RelativeLayout startButton;

	ArrayList<View> pageViews;

	/**
	 * Milliseconds between the start-button tap and the jump to the login screen.
	 */
	int jumpDelay = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		pageViews = new ArrayList<View>();
		int[] ids = new int[] { R.layout.page1, R.layout.page2, };
		for (int i = 0; i < ids.length; i++) {
			View v = View.inflate(this, ids[i], null);
			pageViews.add(v);
			// Only the final page, index ids.length - 1 (1 for two layouts), gets the start
			// button.
			if (i == ids.length - 1) {
				startButton = (RelativeLayout) v.findViewById(R.id.recomendIt);
				startButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								Intent intent = new Intent(SpalshActivity.this, LoginRegisterActivity.class);
								startActivity(intent);
								SpalshActivity.this.overridePendingTransition(R.anim.renren_new_clear_alpha_to_180, R.anim.renren_new_clear_alpha_to_080);
								SpalshActivity.this.finish();

							}
						}, jumpDelay);
						// Runs at once on tap, before the delayed jump fires.
						SettingManager.getInstance().setGuideShown(true);
					}
				});
			}
		}
		viewPager.setAdapter(new SpalshActivity$pageChangeAdapter(this));
		viewPager.setCurrentItem(0);
	}

}
