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
		case MotionEvent.ACTION_DOWN:
			this.activity.previewImageView.setVisibility(View.INVISIBLE);
			this.activity.originalImageView.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.previewImageView.setVisibility(View.VISIBLE);
			break;
		// Cancel restores the preview as release does, so an interrupted press does not
		// leave the original visible.
		case MotionEvent.ACTION_CANCEL:
			this.activity.previewImageView.setVisibility(View.VISIBLE);
		}

		return true;
	}

}
