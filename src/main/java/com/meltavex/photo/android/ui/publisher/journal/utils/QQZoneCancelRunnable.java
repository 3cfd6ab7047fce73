/*
 * Unchecks the owning QQZoneAuthListener's box when a first QQ login is cancelled; it is queued
 * after the false report.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class QQZoneCancelRunnable implements Runnable {
    private QQZoneAuthListener outer;

    QQZoneCancelRunnable(QQZoneAuthListener qQZoneAuthListener) {
        this.outer = qQZoneAuthListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
    }
}
