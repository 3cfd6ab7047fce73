/*
 * Supplies the guide ViewPager with the activity's pre-inflated pageViews list, adding each page's
 * view on demand and removing it when the pager discards it.
 */
package com.meltavex.photo.android.ui.login.spalsh;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SpalshActivity$pageChangeAdapter extends PagerAdapter{

	private SpalshActivity activity;

	SpalshActivity$pageChangeAdapter(SpalshActivity spalshActivity) {
		this.activity = spalshActivity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = activity.pageViews.get(position);
		container.addView(v);
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is the view itself, so a view matches its key only by identity.
		return view == object;
	}
};
