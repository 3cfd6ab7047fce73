/*
 * Runnable for the UI thread after a recommend group is picked: shows the side bar, restores the
 * filter seek bar to lastFilterStrength, and shows the seek bar in place of the parameter bar.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

class PhotoEditActivity$10$1 implements Runnable {
	private PhotoEditActivity$10 activity;

	PhotoEditActivity$10$1(PhotoEditActivity$10 listener) {
		this.activity = listener;
	}

	@Override
	public void run() {
		this.activity.activity.sideBar.setVisibility(View.VISIBLE);
		this.activity.activity.filterSeekBar
				.setProgress(this.activity.activity.lastFilterStrength);
		PhotoEditActivity.setParamBarVisible(this.activity.activity, false);
		PhotoEditActivity.setSeekBarVisible(this.activity.activity, true);
	}
}
