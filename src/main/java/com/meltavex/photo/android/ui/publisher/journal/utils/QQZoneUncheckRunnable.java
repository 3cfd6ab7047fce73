/*
 * Unchecks a given box when run; checkQQZone queues it when no supported QQ client is found.
 */
package com.meltavex.photo.android.ui.publisher.journal.utils;

import android.widget.CheckBox;

class QQZoneUncheckRunnable implements Runnable {
    private CheckBox checkBox;

    QQZoneUncheckRunnable(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.checkBox.setChecked(false);
    }
}
