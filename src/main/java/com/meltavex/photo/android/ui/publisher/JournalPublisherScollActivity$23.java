/*
 * Exit choice that writes the current content as a draft through saveDraft and only then finishes
 * the activity, so the draft is saved before the screen closes.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalPublisherScollActivity$23 implements View.OnClickListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$23(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onClick(View v) {
        JournalPublisherScollActivity.saveDraft(this.activity);
        this.activity.mActivity.finish();
    }
}
