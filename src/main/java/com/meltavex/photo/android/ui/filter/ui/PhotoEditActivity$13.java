/*
 * Listener for the photo frame list: switches to the edited view, records the chosen frame and
 * index, and redraws the frame, with position 0 meaning no frame.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

import com.meltavex.photo.android.ui.filter.data.PhotoFrame;
import com.meltavex.photo.android.ui.filter.view.PhotoFrameListView$OnItemSelectListener;

class PhotoEditActivity$13 implements PhotoFrameListView$OnItemSelectListener {
	private PhotoEditActivity activity;

	PhotoEditActivity$13(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFrameSelected(PhotoFrame frame, int position) {
		this.activity.originalImageView.setVisibility(View.GONE);
		this.activity.editedImageView.setVisibility(View.VISIBLE);
		this.activity.previewImageView.setVisibility(View.GONE);
		if (position == 0) {
			// For position 0, a frame bitmap that is not yet recycled is recycled and its
			// reference cleared, so it is not used after its memory is released.
			if (this.activity.frameBitmap != null
					&& !this.activity.frameBitmap.isRecycled()) {
				this.activity.frameBitmap.recycle();
				PhotoEditActivity
						.setFrameBitmap(this.activity, null);
			}

			// frameTabShown is true only while a real frame is selected.
			this.activity.frameTabShown = false;
		} else {
			this.activity.frameTabShown = true;
		}

		this.activity.selectedFrame = frame;
		this.activity.frameIndex = position;
		// Position 0 passes null whatever frame the list supplied, so the image is drawn without a
		// frame.
		if (position == 0) {
			PhotoEditActivity.applyPhotoFrame(this.activity,
					(PhotoFrame) null);
		} else {
			PhotoEditActivity.applyPhotoFrame(this.activity,
					frame);
		}
	}

}
