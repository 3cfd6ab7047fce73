/*
 * Touch listener that gives an open popup priority over the list.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import android.view.MotionEvent;
import android.view.View;

class JournalPublisherScollEndActivity$10 implements View.OnTouchListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$10(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While a popup is showing, a touch only closes it and returns true to consume the event,
        // so the list never gets it. Otherwise the result of onListTouch decides.
        if (this.activity.popupView != null) {
            this.activity.dismissPopupView();
            return true;
        }
        return this.activity.onListTouch();
    }
}
