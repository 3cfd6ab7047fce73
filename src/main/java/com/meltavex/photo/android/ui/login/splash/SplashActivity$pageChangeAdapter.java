/*
 * Pager adapter that serves the splash activity's pageViews list directly: the count is the list
 * size, instantiateItem adds the view at that position to the container and returns the view
 * itself as the page key, which isViewFromObject compares by identity and destroyItem removes
 * again.
 */
package com.meltavex.photo.android.ui.login.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SplashActivity$pageChangeAdapter extends PagerAdapter {
    private SplashActivity activity;

    private SplashActivity$pageChangeAdapter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    SplashActivity$pageChangeAdapter(SplashActivity splashActivity, byte unused) {
        this(splashActivity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.activity.pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
