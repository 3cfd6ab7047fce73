/*
 * Runnable posted by the save thread after it runs out of memory; it calls finish on the activity
 * that thread holds.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$24$1 implements Runnable
{
    private PhotoEditActivity$24 outerThread;

    PhotoEditActivity$24$1(final PhotoEditActivity$24 outerThread) {
        this.outerThread = outerThread;
    }

    @Override
    public void run() {
        this.outerThread.activity.finish();
    }
}
