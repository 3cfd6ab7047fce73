/*
 * A ScrollView that never intercepts touches, so its children receive drags instead of having the
 * gesture taken over for scrolling.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomepageScrollView extends ScrollView {

    public HomepageScrollView(Context context) {
        super(context);
    }

    public HomepageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
