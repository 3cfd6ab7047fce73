/*
 * Runnable for the UI thread that sets up the side-bar slider for the sharpen, fade and
 * dark-corner parameters, where step is the chosen list position.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

class PhotoEditActivity$12$2 implements Runnable {
	private PhotoEditActivity$12 activity;
    private  int step;
	PhotoEditActivity$12$2(PhotoEditActivity$12 listener,int step) {
		this.activity = listener;
        this.step = step;
	}

	@Override
	public void run() {
		PhotoEditActivity.setBottomBarVisible(this.activity.activity,
				false);
		this.activity.activity.sideBar.setVisibility(View.VISIBLE);
        // Steps 9 to 11 pass paramValue to filterSeekBar unscaled, whereas paramSeekBar elsewhere
        // gets paramValue / 100; any other step only toggles the bars.
        switch (step){
            case 9:
                this.activity.activity.filterSeekBar
                        .setProgress(this.activity.activity.paramValue);
                this.activity.activity.filterSeekBar.setEnabled(true);
                break;
            case 10:
                this.activity.activity.filterSeekBar
                        .setProgress(this.activity.activity.paramValue);
                this.activity.activity.filterSeekBar.setEnabled(true);
                break;
            case 11:
                this.activity.activity.filterSeekBar
                        .setProgress(this.activity.activity.paramValue);
                this.activity.activity.filterSeekBar.setEnabled(true);
                break;
        }
	}
}
