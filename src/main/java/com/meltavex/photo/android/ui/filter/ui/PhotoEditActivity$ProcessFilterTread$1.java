/*
 * UI-thread Runnable that shows cachedFilteredBitmap in both the edited and preview views. It
 * reads the field when it runs, so it shows whatever was stored last.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$ProcessFilterTread$1 implements Runnable
{
    private PhotoEditActivity$ProcessFilterTread outerThread;

    PhotoEditActivity$ProcessFilterTread$1(final PhotoEditActivity$ProcessFilterTread outerThread) {
        this.outerThread = outerThread;
    }

    @Override
    public void run() {
        this.outerThread.activity.editedImageView.setImageBitmap(this.outerThread.activity.cachedFilteredBitmap);
        this.outerThread.activity.previewImageView.setImageBitmap(this.outerThread.activity.cachedFilteredBitmap);
    }
}
