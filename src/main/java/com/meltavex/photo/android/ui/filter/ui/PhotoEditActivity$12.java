/*
 * Listener for the fine-tune parameter list. Every choice records the position as paramType,
 * starts previewBitmap from the current edited image and switches the header to the item's name;
 * item.type then decides which panel opens. Rotate and the tone types post $12$1, and sharpen,
 * fade and dark corner post $12$2, both with the position as step. Colour posts $12$3, and crop is
 * set up inline here.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.ui.filter.data.ParamItem;
import com.meltavex.photo.android.ui.filter.view.ParamsListView$OnItemSelectListener;

class PhotoEditActivity$12 implements
		ParamsListView$OnItemSelectListener {
	final PhotoEditActivity activity;

	PhotoEditActivity$12(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onParamSelected(ParamItem item, int position) {
		this.activity.originalImageView.setVisibility(View.VISIBLE);
		this.activity.editedImageView.setVisibility(View.GONE);
		this.activity.previewImageView.setVisibility(View.VISIBLE);
		this.activity.paramType = position;
		PhotoEditActivity.showLabel(this.activity, "");
		// Parameter work starts from the current edited image; $19 later copies previewBitmap back
		// into editedBitmap to commit it.
		this.activity.previewBitmap = Bitmap
				.createBitmap(this.activity.editedBitmap);
		this.activity.bottomBar.setVisibility(View.VISIBLE);
		this.activity.confirmButton.setVisibility(View.GONE);
		this.activity.modeLabel.setVisibility(View.GONE);
		this.activity.titleView.setVisibility(View.GONE);
		this.activity.fineTuneLabel.setVisibility(View.VISIBLE);
		this.activity.fineTuneLabel.setText(item.name);
		if (!item.type.equals(FilterType.ROTATE_PARENT) && !item.type.equals(FilterType.LUX_BLEND) && !item.type.equals(FilterType.BRIGHTNESS) && !item.type.equals(FilterType.CONTRAST) && !item.type.equals(FilterType.COLORTEMP) && !item.type.equals(FilterType.SATURATION) && !item.type.equals(FilterType.LIGHT_SHADOW)) {
			if (!item.type.equals(FilterType.SHARPEN) && !item.type.equals(FilterType.FADE) && !item.type.equals(FilterType.DRAKCORNER)) {
				// A type outside both groups that is neither COLOR_PARENT nor COPPER_PARENT gets
				// only the header and view changes made above.
				if (item.type.equals(FilterType.COLOR_PARENT)) {
					this.activity.runOnUiThread(new PhotoEditActivity$12$3(this));
				} else if (item.type.equals(FilterType.COPPER_PARENT)) {
					// In crop mode the frame is removed and the crop view shows the original
					// passed through applyCopperFilter rather than the edited image. The other
					// strips are hidden and the crop options bar is shown.
					this.activity.cropImageView.setSize(100, 100);
					PhotoEditActivity.setCropMode(this.activity, 1);
					this.activity.selectCropRatio(this.activity.cropRatioType);
					this.activity.cropLockButton.setVisibility(View.VISIBLE);
					this.activity.cropRotateIcon.setVisibility(View.VISIBLE);
					PhotoEditActivity.setBottomBarVisible(this.activity, true);
					PhotoEditActivity.applyPhotoFrame(this.activity, null);
					this.activity.cropImageView.setImageBitmap(PhotoEditActivity.applyCopperFilter(this.activity, this.activity.originalBitmap));
					this.activity.frameImageView.setVisibility(View.GONE);
					this.activity.filterScroll.setVisibility(View.GONE);
					this.activity.cartoonFilterScroll.setVisibility(View.GONE);
					this.activity.tuneScroll.setVisibility(View.GONE);
					this.activity.frameScroll.setVisibility(View.GONE);
					this.activity.cropOptionsBar.setVisibility(View.VISIBLE);
				}
			} else {
				this.activity.runOnUiThread(new PhotoEditActivity$12$2(this, position));
			}

		} else {
			this.activity.runOnUiThread(new PhotoEditActivity$12$1(this,position));
		}
	}

}
