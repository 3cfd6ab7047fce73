/*
 * Soft keyboard listener that marks the activity dirty while the keyboard is open and clears the
 * flag when it closes. Closing also ends any in-progress top edit, in the same way that a touch on
 * the list does through the touch handler.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.friend.at.view.MiniPublisherTopView$OnSoftInputOpenListener;
import com.meltavex.photo.android.utils.Methods;

class JournalPublisherScollActivity$26 implements MiniPublisherTopView$OnSoftInputOpenListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$26(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public final void onSoftInputOpened() {
        Methods.logWithCaller("键盘弹起");
        this.activity.isDirty = true;
    }

    @Override
	public final void onSoftInputClosed() {
        Methods.logWithCaller("键盘收起");
        this.activity.isDirty = false;
        if (this.activity.currentEditText != null) {
            this.activity.finishTopEditing();
        }
    }
}
