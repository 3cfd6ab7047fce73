/*
 * Runnable posted 300 ms after a successful save. It sends a broadcast with a fixed action string
 * and then calls finishEditing(true), in that order.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.content.Intent;

class PhotoEditActivity$24$2 implements Runnable
{
    private PhotoEditActivity$24 outerThread;

    PhotoEditActivity$24$2(final PhotoEditActivity$24 outerThread) {
        this.outerThread = outerThread;
    }

    @Override
    public void run() {
        this.outerThread.activity.sendBroadcast(new Intent("edit_img_secces_action"));
        this.outerThread.activity.finishEditing(true);
    }
}
