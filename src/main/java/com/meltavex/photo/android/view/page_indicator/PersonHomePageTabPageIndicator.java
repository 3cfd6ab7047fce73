/*
 * Tab bar with two text tabs over a LinePageIndicator; tapping a tab moves the indicator to page 0
 * or 1. Children are looked up in onFinishInflate, so the inflated layout must hold views with the
 * feeds_text, photo_text and line_indicator ids. The ViewPager page-change callbacks have empty
 * bodies.
 */
package com.meltavex.photo.android.view.page_indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;

public class PersonHomePageTabPageIndicator extends RelativeLayout implements
		ViewPager.OnPageChangeListener {
	LinePageIndicator linePageIndicator;
	private TextView firstTab;
	private TextView secondTab;

	public PersonHomePageTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {

		// Runs once the XML children have been added; findViewById before this point would return
		// null.
		super.onFinishInflate();
 
		firstTab = (TextView) findViewById(R.id.feeds_text);
		secondTab = (TextView) findViewById(R.id.photo_text);
		linePageIndicator = (LinePageIndicator) findViewById(R.id.line_indicator);

		firstTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (linePageIndicator.getCurrentItem() == 0) {
					// tab already selected: nothing extra to do
				}
				// setCurrentItem is called even when this tab is already the current one.
				linePageIndicator.setCurrentItem(0);
			}
		});
		secondTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (linePageIndicator.getCurrentItem() == 1) {
					// tab already selected: nothing extra to do
				}
				linePageIndicator.setCurrentItem(1);
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
