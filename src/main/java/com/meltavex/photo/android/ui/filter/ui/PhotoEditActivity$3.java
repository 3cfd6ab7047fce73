/*
 * Touch listener that returns true for every event, consuming each touch so the view's own touch
 * handling does not run.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.MotionEvent;
import android.view.View;

class PhotoEditActivity$3 implements View.OnTouchListener
{
    PhotoEditActivity$3(final PhotoEditActivity photoEditActivity) {
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
