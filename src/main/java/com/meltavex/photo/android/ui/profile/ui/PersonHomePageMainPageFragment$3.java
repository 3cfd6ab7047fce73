/*
 * Touch listener that asks the view's great-grandparent to stop intercepting touches, then lets
 * the view handle the event as usual.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.view.MotionEvent;
import android.view.View;

class PersonHomePageMainPageFragment$3 implements View.OnTouchListener {
    PersonHomePageMainPageFragment$3(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // keep the enclosing scroll container from stealing this touch
        view.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
