/*
 * Touch listener returning true for all events, so each touch is consumed before the view's own
 * handling.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.MotionEvent;
import android.view.View;

class PhotoEditActivity$7 implements View.OnTouchListener
{
    PhotoEditActivity$7(final PhotoEditActivity photoEditActivity) {
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
