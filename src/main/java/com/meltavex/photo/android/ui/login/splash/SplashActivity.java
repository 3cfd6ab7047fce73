/*
 * Shows a three-page intro pager of background images with a row of three page indicators and an
 * enter button. onCreate builds the page and indicator views, hands pageViews to the adapter and
 * registers this activity for page changes. onPageSelected then shows the new page's indicator
 * icon, hides the previous page's icon held in currentPage, and reveals the enter button only on
 * the last page. The button's listener reads clickDelay before opening login.
 */
package com.meltavex.photo.android.ui.login.splash;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements
		android.support.v4.view.ViewPager.OnPageChangeListener{

	private ViewPager viewPager = null;

	List<View> pageViews = null;

	private LinearLayout indicatorContainer = null;

	private View[] indicatorViews = null;

	private RelativeLayout enterButton = null;
	
	/**
	 * Milliseconds between a tap on the enter button and the switch to login; package-visible
	 * because the click listener reads it.
	 */
	int clickDelay = 500;
	/**
	 * Page whose indicator icon is shown; starts at 0 and is replaced at the end of
	 * onPageSelected.
	 */
	private int currentPage;
	
	/**
	 * 加载引导页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android refuses the request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_one);
		viewPager = (ViewPager) this.findViewById(R.id.splash_viewpager);
		indicatorContainer = (LinearLayout) this
				.findViewById(R.id.indicator_container);
		enterButton = (RelativeLayout) this.findViewById(R.id.splash_enter_button);
		enterButton.setOnClickListener(new SplashActivity$1(this));

		pageViews = new ArrayList<View>();

		int[] res = new int[]{R.drawable.splash_one_bg, R.drawable.splash_two_bg, R.drawable.splash_three_bg};
		
		for(int i = 0 ; i < res.length ; i++) {
			ImageView img = new ImageView(this);
			img.setBackgroundResource(res[i]);
			pageViews.add(img);
		}
		
		// One indicator per page, in page order, so indicator i belongs to page i.
		indicatorViews = new View [] {View.inflate(this, R.layout.page_indicator_one, null),
				View.inflate(this, R.layout.page_indicator_two, null),View.inflate(this, R.layout.page_indicator_three, null)};
		viewPager.setAdapter(new SplashActivity$pageChangeAdapter(this, (byte) 0));
		viewPager.setCurrentItem(0);
		
		LinearLayout.LayoutParams mParams;
		for(int i = 0 ; i < res.length;i++) {
			mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			indicatorViews[i].setLayoutParams(mParams);
			// The last indicator gets a 9 dp right margin, the others 10 dp.
			if(i == res.length - 1) {
				mParams.rightMargin =Methods.dipToPx(9);
			} else {
				mParams.rightMargin = Methods.dipToPx(10);
			}
			indicatorContainer.addView(indicatorViews[i]);
		}
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Each indicator layout has its own icon id, so the id is picked by position.
		if (position == 0) {
			this.indicatorViews[position]
					.findViewById(R.id.splash_indicator_icon_one).setVisibility(
							View.VISIBLE);
		}
		if (position == 1) {
			this.indicatorViews[position]
			       .findViewById(R.id.splash_indicator_icon_two).setVisibility(
							View.VISIBLE);
		}
		if (position == 2) {
			this.indicatorViews[position]
			       .findViewById(R.id.splash_indicator_icon_three).setVisibility(
							View.VISIBLE);
		}
		
		// Hides the icon of the page stored in currentPage; moving from page 1 to 2 shows
		// indicator 2's icon and hides indicator 1's.
		for(int i = 0 ; i < pageViews.size(); i++){
			if (currentPage == 0) {
				this.indicatorViews[currentPage]
						.findViewById(R.id.splash_indicator_icon_one).setVisibility(
								View.INVISIBLE);
			}
			if (currentPage == 1) {
				this.indicatorViews[currentPage]
				       .findViewById(R.id.splash_indicator_icon_two).setVisibility(
								View.INVISIBLE);
			}
			if (currentPage == 2) {
				this.indicatorViews[currentPage]
				       .findViewById(R.id.splash_indicator_icon_three).setVisibility(
								View.INVISIBLE);
			}
		}
		currentPage = position;
		
		// The enter button appears only on the last page; elsewhere it is GONE and takes no space.
		if(position == pageViews.size() - 1) {
			enterButton.setVisibility(View.VISIBLE);
		}else {
			enterButton.setVisibility(View.GONE);
		}
	}
	
}
