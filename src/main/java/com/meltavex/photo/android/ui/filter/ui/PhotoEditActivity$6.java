/*
 * Touch listener that consumes every event by returning true, so the view's own touch handling
 * never runs.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.MotionEvent;
import android.view.View;

class PhotoEditActivity$6 implements View.OnTouchListener
{
    PhotoEditActivity$6(final PhotoEditActivity photoEditActivity) {
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
