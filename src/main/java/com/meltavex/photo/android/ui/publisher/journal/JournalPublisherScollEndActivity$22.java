/*
 * Soft-input listener that keeps the activity's isSoftInputShown flag in step with the keyboard.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import com.meltavex.photo.android.friend.at.view.MiniPublisherTopView$OnSoftInputOpenListener;
import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollEndActivity$22 implements MiniPublisherTopView$OnSoftInputOpenListener {
    private JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$22(JournalPublisherScollEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSoftInputShown() {
        Methods.logWithCaller("键盘弹起");
        this.activity.isSoftInputShown = true;
    }

    @Override
    public final void onSoftInputHidden() {
        Methods.logWithCaller("键盘收起");
        this.activity.isSoftInputShown = false;
        // A hidden keyboard also closes any open popup, so no popup stays open once the keyboard
        // is gone.
        if (this.activity.popupView != null) {
            this.activity.dismissPopupView();
        }
    }
}
