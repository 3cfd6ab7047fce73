/*
 * UI-thread Runnable run after an item preview render. It shows editedBitmap in both views,
 * reports the preview time and resets the filter strength seek bar.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$ProcessPreviewThread$1 implements Runnable
{
    private PhotoEditActivity$ProcessPreviewThread outerThread;

    PhotoEditActivity$ProcessPreviewThread$1(final PhotoEditActivity$ProcessPreviewThread outerThread) {
        this.outerThread = outerThread;
    }

    @Override
    public void run() {
        this.outerThread.activity.editedImageView.setImageBitmap(this.outerThread.activity.editedBitmap);
        this.outerThread.activity.previewImageView.setImageBitmap(this.outerThread.activity.editedBitmap);
        PhotoEditActivity.showPreviewTime(this.outerThread.activity, System.currentTimeMillis());
        // Items of group 10004 start at filterAlphaPercent. Any other group starts at 100, which
        // the save thread treats as no blend.
        if (this.outerThread.filterItem.groupId == 10004) {
            this.outerThread.activity.lastFilterStrength = this.outerThread.activity.filterAlphaPercent;
            PhotoEditActivity.updateFilterSeekBar(this.outerThread.activity, false);
            this.outerThread.activity.filterSeekBar.setProgress(this.outerThread.activity.lastFilterStrength);
        }
        else {
            this.outerThread.activity.lastFilterStrength = 100;
            PhotoEditActivity.updateFilterSeekBar(this.outerThread.activity, false);
            this.outerThread.activity.filterSeekBar.setProgress(100);
        }
    }
}
