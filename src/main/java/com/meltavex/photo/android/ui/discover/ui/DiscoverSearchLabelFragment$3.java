/*
 * Hides the search box's soft keyboard on any touch of the label list. It returns false so the
 * list still scrolls and handles item clicks.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.MotionEvent;
import android.view.View;

class DiscoverSearchLabelFragment$3 implements View.OnTouchListener
{
    DiscoverSearchLabelFragment$3(DiscoverSearchLabelFragment fragment) {
    }
    
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        DiscoverSearchFragment.hideSoftInput();
        return false;
    }
}
