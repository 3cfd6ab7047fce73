package com.meltavex.photo.android.ui.filter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener comparing the result with the original image; it always consumes the event.
 */
class PhotoEditActivity$14 implements View.OnTouchListener {
	private PhotoEditActivity activity;

	PhotoEditActivity$14(PhotoEditActivity activity) {
		this.activity = activity;
	}

	// while pressed, the original image is shown instead of the preview
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			this.activity.previewImageView.setVisibility(View.INVISIBLE);
			this.activity.originalImageView.setVisibility(View.VISIBLE);
			break;
		case 1:
			this.activity.previewImageView.setVisibility(View.VISIBLE);
			break;
		// Cancel (3) restores the preview as release (1) does, so an interrupted press does not
		// leave the original visible.
		case 3:
			this.activity.previewImageView.setVisibility(View.VISIBLE);
		}

		return true;
	}

}
