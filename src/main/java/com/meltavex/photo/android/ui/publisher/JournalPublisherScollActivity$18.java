/*
 * Runnable that asks the activity to show the soft keyboard, so the call can be posted to run
 * later instead of being made directly.
 */
package com.meltavex.photo.android.ui.publisher;

class JournalPublisherScollActivity$18 implements Runnable {
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$18(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showSoftInput();
    }
}
