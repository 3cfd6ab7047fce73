/*
 * Seek bar listener for fine-tuning parameters. In editMode 3 it shows progress, sets isProcessing
 * and renders a preview for the current paramType.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.view.StartPointSeekBar;
import com.meltavex.photo.android.view.StartPointSeekBar$OnSeekBarChangeListener;

class PhotoEditActivity$8 implements StartPointSeekBar$OnSeekBarChangeListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$8(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeekBarChanged(final StartPointSeekBar startPointSeekBar, final Object o) {
        // The value is unboxed from the listener's Object and shifted by 50 before use, so a
        // reported 10 is rendered as 60.
        final int value = (Integer)o;
        switch (this.activity.editMode) {
            case 3: {
                this.activity.showProgress(true);
                this.activity.isProcessing = true;
                new PhotoEditActivity$ProcessPreviewThread(this.activity, null, this.activity.paramType, value + 50).start();
            }
            default: {
            }
        }
    }
}
