/*
 * Unchecks the owning QQZoneAuthListener's box after a QQ login error, queued on the app handler
 * after the false report.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class QQZoneErrorRunnable implements Runnable {
    private QQZoneAuthListener outer;

    QQZoneErrorRunnable(QQZoneAuthListener qQZoneAuthListener) {
        this.outer = qQZoneAuthListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.checkBox.setChecked(false);
    }
}
