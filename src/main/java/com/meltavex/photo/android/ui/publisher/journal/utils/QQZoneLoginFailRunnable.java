/*
 * Reaches through QQZoneLoginResponse to its QQZoneAuthListener and unchecks that box after the
 * server rejects the first QQ bind.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class QQZoneLoginFailRunnable implements Runnable {
    private QQZoneLoginResponse outer;

    QQZoneLoginFailRunnable(QQZoneLoginResponse qQZoneLoginResponse) {
        this.outer = qQZoneLoginResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
    }
}
