/*
 * Reaches through QQZoneBindLoginResponse to its QQZoneBindAuthListener and unchecks that box
 * after the server rejects the bind.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

class QQZoneBindLoginFailRunnable implements Runnable {
    private QQZoneBindLoginResponse outer;

    QQZoneBindLoginFailRunnable(QQZoneBindLoginResponse qQZoneBindLoginResponse) {
        this.outer = qQZoneBindLoginResponse;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.outer.checkBox.setChecked(false);
    }
}
