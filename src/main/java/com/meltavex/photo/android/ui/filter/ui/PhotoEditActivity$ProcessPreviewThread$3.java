/*
 * Runnable that ends the edit activity by calling finish on the activity held by the preview
 * thread that created it.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$ProcessPreviewThread$3 implements Runnable
{
    private PhotoEditActivity$ProcessPreviewThread outerThread;

    PhotoEditActivity$ProcessPreviewThread$3(final PhotoEditActivity$ProcessPreviewThread outerThread) {
        this.outerThread = outerThread;
    }

    @Override
    public void run() {
        this.outerThread.activity.finish();
    }
}
