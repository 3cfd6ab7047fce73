/*
 * Click action for the draft dialog that only dismisses it, leaving the activity and its content
 * unchanged.
 */
package com.meltavex.photo.android.ui.publisher;

import android.view.View;

class JournalPublisherScollActivity$2 implements View.OnClickListener
{
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$2(JournalPublisherScollActivity journalPublisherScollActivity) {
        this.activity = journalPublisherScollActivity;
    }

    @Override
	public void onClick(View v) {
        this.activity.draftDialog.dismiss();
    }
}
