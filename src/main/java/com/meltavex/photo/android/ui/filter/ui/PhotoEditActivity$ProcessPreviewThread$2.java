/*
 * UI-thread Runnable that puts previewBitmap into both the edited and preview views. It leaves the
 * filter seek bar and preview timing untouched.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$ProcessPreviewThread$2 implements Runnable
{
    private PhotoEditActivity$ProcessPreviewThread outerThread;

    PhotoEditActivity$ProcessPreviewThread$2(final PhotoEditActivity$ProcessPreviewThread outerThread) {
        this.outerThread = outerThread;
    }

    @Override
    public void run() {
        this.outerThread.activity.editedImageView.setImageBitmap(this.outerThread.activity.previewBitmap);
        this.outerThread.activity.previewImageView.setImageBitmap(this.outerThread.activity.previewBitmap);
    }
}
