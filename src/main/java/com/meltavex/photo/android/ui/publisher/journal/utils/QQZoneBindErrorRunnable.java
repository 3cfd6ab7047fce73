/*
 * Unchecks the owning QQZoneBindAuthListener's box after a failed authorization, queued on the app
 * handler once the callback has heard false.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class QQZoneBindErrorRunnable implements Runnable {
    private QQZoneBindAuthListener outer;

    QQZoneBindErrorRunnable(QQZoneBindAuthListener qQZoneBindAuthListener) {
        this.outer = qQZoneBindAuthListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
    }
}
