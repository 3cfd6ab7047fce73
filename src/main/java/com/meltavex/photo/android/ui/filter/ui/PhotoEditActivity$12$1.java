/*
 * Runnable for the UI thread that sets up the panel for a rotate or tone parameter, where step is
 * the chosen position in the parameter list. It hides the bottom bar and shows the parameter bar.
 * Step 1 then switches to rotate mode, and steps 2 to 7 sync the parameter seek bar. Stored values
 * run from 0 to 100 with 50 as the centre: seek bars take them as a fraction, and rotate labels
 * get the signed offset from 50.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

import com.meltavex.filter.gpuimage.FilterType;

class PhotoEditActivity$12$1 implements Runnable {
	private PhotoEditActivity$12 activity;
    /**
     * Position of the chosen parameter item, which picks the switch branch in run; values outside
     * 1 to 7 leave only the bar visibility changes.
     */
    private int step;
	PhotoEditActivity$12$1(PhotoEditActivity$12 listener,int step) {
		this.activity = listener;
        this.step = step;
	}

	@Override
	public void run() {
		PhotoEditActivity.setBottomBarVisible(this.activity.activity,
				false);
		this.activity.activity.paramBar.setVisibility(View.VISIBLE);
        switch (step) {
            case 1:
                // Step 1 hides the tune strip and the parameter bar that was just shown, and uses
                // the rotate bar and rotate mode 13 instead.
                this.activity.activity.rotateBar.setVisibility(View.VISIBLE);
                this.activity.activity.tuneScroll.setVisibility(View.GONE);
                this.activity.activity.paramBar.setVisibility(View.GONE);
                PhotoEditActivity.setRotateMode(
                        this.activity.activity, 13);
                PhotoEditActivity.showLabel(this.activity.activity, "点击最外层的旋转---");
                int initParamValue = this.activity.activity.fineTuningParam
                        .getValue(FilterType.ROTATE) ;
                this.activity.activity.updateRotateIcons();
                this.activity.activity.updateRotateVisibility();
                // A stored rotation of 65 puts the seek bar at 0.65 and passes 15 to
                // showRotateValue. The 3D horizontal and vertical values are shown under ids 12
                // and 14 the same way, and only id 13 is passed true.
                this.activity.activity.rotateSeekBar
                        .setValue(initParamValue / 100.0);
                this.activity.activity.rotateSeekBar.setEnabled(true);
                this.activity.activity.showRotateValue(13,
                        initParamValue - 50, true);
                this.activity.activity
                        .showRotateValue(12,
                                this.activity.activity.fineTuningParam
                                        .getValue(FilterType.ROTATE3D_HORIZONTAL)
                                        - 50, false);
                this.activity.activity
                        .showRotateValue(14,
                                this.activity.activity.fineTuningParam
                                        .getValue(FilterType.ROTATE3D_VERTICAL)
                                        - 50, false);
                break;
            case 2:
                // When step 2 is still at its untouched midpoint of 50, setDefaultParam is called
                // with 70 and a preview render starts unless one is already running. The thread
                // receives paramType and paramValue as read after that call.
                if (this.activity.activity.paramValue == 50) {
                    PhotoEditActivity.setDefaultParam(
                            this.activity.activity, 70);
                    if (!this.activity.activity.isProcessing) {
                        this.activity.activity.showProgress(true);
                        (new PhotoEditActivity$ProcessPreviewThread(
                                this.activity.activity, null,
                                this.activity.activity.paramType,
                                this.activity.activity.paramValue)).start();
                        // The flag is set right after the start so that canSelect and later calls
                        // see the render as busy.
                        this.activity.activity.isProcessing = true;
                    }
                }

                this.activity.activity.paramSeekBar
                        .setValue(this.activity.activity.paramValue / 100.0);
                this.activity.activity.paramSeekBar.setEnabled(true);
                break;
            case 3:
                // Steps 3 to 7 only sync the seek bar to paramValue / 100 and enable it.
                this.activity.activity.paramSeekBar
                        .setValue(this.activity.activity.paramValue / 100.0);
                this.activity.activity.paramSeekBar.setEnabled(true);
                break;
            case 4:
                this.activity.activity.paramSeekBar
                        .setValue(this.activity.activity.paramValue / 100.0);
                this.activity.activity.paramSeekBar.setEnabled(true);
                break;
            case 5:
                this.activity.activity.paramSeekBar
                        .setValue(this.activity.activity.paramValue / 100.0);
                this.activity.activity.paramSeekBar.setEnabled(true);
                break;
            case 6:
                this.activity.activity.paramSeekBar
                        .setValue(this.activity.activity.paramValue / 100.0);
                this.activity.activity.paramSeekBar.setEnabled(true);
                break;
            case 7:
                this.activity.activity.paramSeekBar
                        .setValue(this.activity.activity.paramValue / 100.0);
                this.activity.activity.paramSeekBar.setEnabled(true);
                break;
        }
	}

}
