/*
 * Applies the publishing style chosen with three radio buttons, and each button gets its own
 * instance bound to it. A check sets publishStyle to 1, 2 or 3. The activity's galleryMode,
 * startMethod and button visibility are then set from publishStyle, and the grid is redrawn.
 */
package com.meltavex.photo.android.ui.photo;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

class GalleryActivity$RadioCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private GalleryActivity activity;
    private RadioButton mRadioButton;

    public GalleryActivity$RadioCheckedChangeListener(GalleryActivity activity, RadioButton mRadioButton) {
        super();
        this.activity = activity;
        this.mRadioButton = mRadioButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // An uncheck event leaves publishStyle unchanged, so the settings of the current style are
        // applied again.
        if (this.mRadioButton == this.activity.radioMode1 && isChecked) {
            this.activity.publishStyle = 1;
        } else if (this.mRadioButton == this.activity.radioMode2 && isChecked) {
            this.activity.publishStyle = 2;
        } else if (this.mRadioButton == this.activity.radioMode3 && isChecked) {
            this.activity.publishStyle = 3;
        }
        switch (this.activity.publishStyle) {
            case 1:
                this.activity.cameraButton.setVisibility(View.VISIBLE);
                this.activity.confirmButton.setVisibility(View.GONE);
                this.activity.galleryMode = 1;
                this.activity.startMethod = 0;
                break;
            case 2:
                this.activity.cameraButton.setVisibility(View.GONE);
                this.activity.confirmButton.setVisibility(View.VISIBLE);
                this.activity.galleryMode = 2;
                // Style 2 switches to multi-select with a cap of 16 and drops any earlier
                // selection. updateSelectionUi(0) then resets the counters and canAddMore.
                this.activity.maxPhotoNum = 16;
                this.activity.selectedPhotos.clear();
                this.activity.updateSelectionUi(0);
                this.activity.startMethod = -1;
                break;
            case 3:
                this.activity.cameraButton.setVisibility(View.VISIBLE);
                this.activity.confirmButton.setVisibility(View.GONE);
                this.activity.galleryMode = 1;
                this.activity.startMethod = 3;
                break;
            default:
                break;
        }
        if (this.activity.galleryAdapter != null) {
            this.activity.galleryAdapter.notifyDataSetChanged();
        }
    }
}
