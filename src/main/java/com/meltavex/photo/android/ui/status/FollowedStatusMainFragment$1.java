/*
 * Touch listener that returns true for every event, so the view it is set on consumes all its
 * touches.
 */
package com.meltavex.photo.android.ui.status;

import android.view.MotionEvent;
import android.view.View;

class FollowedStatusMainFragment$1 implements View.OnTouchListener {
    FollowedStatusMainFragment$1(FollowedStatusMainFragment fragment) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
