/*
 * Scrolls the list to the row at newTextPosition, adding the header count because the list numbers
 * header views before the data rows.
 */
package com.meltavex.photo.android.ui.publisher;

class JournalPublisherScollActivity$19 implements Runnable {
    private JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$19(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.journalListView.setSelection(this.activity.newTextPosition + this.activity.journalListView.getHeaderViewsCount());
    }
}
