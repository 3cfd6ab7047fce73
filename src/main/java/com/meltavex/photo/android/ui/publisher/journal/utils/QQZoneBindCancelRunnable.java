/*
 * Unchecks the owning QQZoneBindAuthListener's box after a cancelled login; it runs later on the
 * app handler, after the callback has already heard false.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class QQZoneBindCancelRunnable implements Runnable {
    private QQZoneBindAuthListener outer;

    QQZoneBindCancelRunnable(QQZoneBindAuthListener qQZoneBindAuthListener) {
        this.outer = qQZoneBindAuthListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
    }
}
