/*
 * A ViewPager that never intercepts touch events, so its child views keep drag gestures rather
 * than having them taken over for page swipes.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomepageViewPager extends ViewPager {

    public HomepageViewPager(Context context) {
        super(context);
    }

    public HomepageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
