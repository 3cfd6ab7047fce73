package com.meltavex.photo.android.ui.login.splash;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the activity's prebuilt pageViews. Each view is added when instantiated and removed when
 * destroyed, so it is never attached twice.
 */
class SplashActivity$pageChangeAdapter extends PagerAdapter {
    private SplashActivity activity;

    private SplashActivity$pageChangeAdapter(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    SplashActivity$pageChangeAdapter(SplashActivity splashActivity, byte unused) {
        this(splashActivity);
    }

    @Override
    public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
        arg0.removeView((View) arg2);
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup arg0, int arg1) {
        View view = this.activity.pageViews.get(arg1);
        arg0.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough here.
        return arg0 == arg1;
    }
}
