/*
 * Runnable posted once a scroll settles; it refreshes the activity's adapter and then syncs
 * journal state, in that order, using the activity held by the scroll listener that created it.
 */
package com.meltavex.photo.android.ui.publisher;

class JournalPublisherScollActivity$10$1 implements Runnable {
    private JournalPublisherScollActivity$10 scrollListener;

    JournalPublisherScollActivity$10$1(JournalPublisherScollActivity$10 scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void run() {
        JournalPublisherScollActivity.refreshAdapter(this.scrollListener.activity);
        JournalPublisherScollActivity.syncJournalState(this.scrollListener.activity);
    }
}
