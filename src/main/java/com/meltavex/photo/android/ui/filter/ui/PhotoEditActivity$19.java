/*
 * Runnable for the UI thread that commits a parameter preview. previewBitmap becomes the new
 * editedBitmap shown in both views, the parameter bar gives way to the bottom bar and the
 * parameter list, and the chosen item is reselected with its offset value.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.graphics.Bitmap;
import android.view.View;

class PhotoEditActivity$19 implements Runnable {
    private PhotoEditActivity activity;

    PhotoEditActivity$19(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoEditActivity.showLabel(this.activity, "");
        PhotoEditActivity.setFineTuneVisible(this.activity, true);
        this.activity.paramBar.setVisibility(View.INVISIBLE);
        this.activity.bottomBar.setVisibility(View.VISIBLE);
        this.activity.editedBitmap = Bitmap
                .createBitmap(this.activity.previewBitmap);
        this.activity.editedImageView
                .setImageBitmap(this.activity.editedBitmap);
        this.activity.previewImageView
                .setImageBitmap(this.activity.editedBitmap);
        // Cleared after the commit so the next parameter choice starts a fresh preview from
        // editedBitmap.
        this.activity.previewBitmap = null;
        this.activity.showFineTuneLabel();
        // Stored values centre on 50, so a paramValue of 70 is passed as 20.
        this.activity.paramsListView.selectItem(this.activity.paramType,
                this.activity.paramValue - 50);
        // For paramType 2, a value equal to the 70 default set in $12$1 also marks the default as
        // applied before the filter label is shown.
        if (this.activity.paramType == 2) {
            if (this.activity.paramValue == 70) {
                PhotoEditActivity.setDefaultApplied(this.activity,
                        true);
            }

            this.activity.showFilterLabel();
        }

    }

}
