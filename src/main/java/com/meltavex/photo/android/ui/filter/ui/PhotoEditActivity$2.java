/*
 * Listens to a start-point seek bar. While the activity's editMode is 3, it shows progress, marks
 * the activity busy, shows the rotate value and starts a background preview render of type 1.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.view.StartPointSeekBar;
import com.meltavex.photo.android.view.StartPointSeekBar$OnSeekBarChangeListener;

class PhotoEditActivity$2 implements StartPointSeekBar$OnSeekBarChangeListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$2(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeekBarChanged(final StartPointSeekBar startPointSeekBar, final Object o) {
        final Integer value = (Integer)o;
        // The reported value is shifted by 50 before rendering, so a reported -20 becomes 30. The
        // unshifted value is still the one shown as the rotate value.
        final int progress = value.intValue() + 50;
        switch (this.activity.editMode) {
            case 3: {
                this.activity.showProgress(true);
                // Set before the thread starts, so the list listeners whose isSelectionEnabled
                // checks this flag refuse new picks until processing ends.
                this.activity.isProcessing = true;
                this.activity.showRotateValue(this.activity.rotateType, value, true);
                new PhotoEditActivity$ProcessPreviewThread(this.activity, null, 1, progress).start();
            }
            default: {
            }
        }
    }
}
