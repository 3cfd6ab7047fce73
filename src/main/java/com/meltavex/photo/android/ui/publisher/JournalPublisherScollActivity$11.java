/*
 * Touch handler that ends any in-progress top text edit and consumes the touch; otherwise it lets
 * the activity's dismissPopupWindow result decide whether the touch is consumed.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.MotionEvent;
import android.view.View;

class JournalPublisherScollActivity$11 implements View.OnTouchListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$11(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
        if (this.activity.currentEditText != null) {
            this.activity.finishTopEditing();
        } else {
            return this.activity.dismissPopupWindow();
        }
        return true;
    }
}
