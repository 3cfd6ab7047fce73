/*
 * Listener for the main filter group list. A group choice does one of three things: it starts
 * image analysis for the recommend type, opens the cartoon strip with its type matched to the last
 * chosen item, or clears the preview and restores the strength bar. An item choice first sets
 * lastFilterStrength and resets edit state, then branches by group and type. Group 10000 restores
 * the unfiltered image at once, recommend items start analysis and the cartoon parent opens its
 * strip. Any other item is rendered by a ProcessPreviewThread with the activity marked busy.
 * canSelect blocks input while isProcessing is set.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.ui.filter.view.FilterGroupListView$OnFilterItemSelectListener;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class PhotoEditActivity$11 implements
		FilterGroupListView$OnFilterItemSelectListener {
	final PhotoEditActivity activity;

	PhotoEditActivity$11(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupSelected(FilterItem item) {
		if (item.type.equals(FilterType.RECOMMAND_TYPE)) {
			// isAnalyzing guards against a second upload; while one is running the user only gets
			// a short toast.
			if (!this.activity.isAnalyzing) {
				this.activity.uploadImageForAnalysis();
			} else {
				Toast.makeText(this.activity, "正在处理图片，请稍后！",
						Toast.LENGTH_SHORT).show();
			}
		} else if (item.type.equals(FilterType.CARTOON_PRENT)) {
			this.activity.cartoonFilterScroll.setVisibility(View.VISIBLE);
			// A null or empty type on the last chosen item skips the match. CARTOON, CARTOONSKY,
			// CARTOONDUSK and CARTOONSTARS map to cartoon types 1 to 4, and any other type leaves
			// the cartoon list unchanged.
			if (this.activity.selectedFilterItem != null
					&& this.activity.selectedFilterItem.type != null
					&& !this.activity.selectedFilterItem.type.equals("")) {
				if (this.activity.selectedFilterItem.type
						.equals(FilterType.CARTOON)) {
					this.activity.cartoonFilterGroupList.setCartoonType(1);
				} else if (this.activity.selectedFilterItem.type
						.equals(FilterType.CARTOONSKY)) {
					this.activity.cartoonFilterGroupList.setCartoonType(2);
				} else if (this.activity.selectedFilterItem.type
						.equals(FilterType.CARTOONDUSK)) {
					this.activity.cartoonFilterGroupList.setCartoonType(3);
				} else if (this.activity.selectedFilterItem.type
						.equals(FilterType.CARTOONSTARS)) {
					this.activity.cartoonFilterGroupList.setCartoonType(4);
				}
			}
		} else {
			PhotoEditActivity.resetPreview(this.activity, false);
			this.activity.editMode = 1;
			this.activity.originalImageView.setVisibility(View.VISIBLE);
			this.activity.editedImageView.setVisibility(View.GONE);
			this.activity.previewImageView.setVisibility(View.VISIBLE);
			if (this.activity.filterGroupList.getSelectedItem().type != FilterType.NORMAL) {
				this.activity.runOnUiThread(new PhotoEditActivity$11$1(
						this));
			}
		}
	}

	@Override
	public final void onItemSelected(FilterItem item, int position) {
		this.activity.editMode = 1;
		this.activity.originalImageView.setVisibility(View.VISIBLE);
		this.activity.editedImageView.setVisibility(View.GONE);
		this.activity.previewImageView.setVisibility(View.VISIBLE);
		PhotoEditActivity.resetPreview(this.activity, false);
		this.activity.filterIndex = position;
		// Group 10004 carries the user's alpha percent as the strength, and every other group
		// starts at 100; with filterAlphaPercent 60, a group 10004 item gets lastFilterStrength
		// 60.
		if (item.groupId == 10004) {
			this.activity.lastFilterStrength = this.activity.filterAlphaPercent;
		} else {
			this.activity.lastFilterStrength = 100;
		}

		this.activity.resetEditState();
		// Group 10000 needs no render thread. The filtered and preview bitmaps are dropped, the
		// edited bitmap is rebuilt from originalBitmap and set on both views, and hasDefaultFilter
		// is cleared.
		if (item.groupId == 10000) {
			this.activity.selectedFilterItem = item;
			this.activity.hasDefaultFilter = false;
			this.activity.filteredBitmap = null;
			this.activity.previewBitmap = null;
			this.activity.editedBitmap = Bitmap
					.createBitmap(this.activity.originalBitmap);
			this.activity.editedImageView
					.setImageBitmap(this.activity.editedBitmap);
			this.activity.previewImageView
					.setImageBitmap(this.activity.editedBitmap);
			this.activity.frameImageView.setVisibility(View.GONE);
			// Rebuilding the edited image drops any frame drawn on it, so the selected frame is
			// applied again unless frameIndex is 0.
			if (this.activity.frameIndex != 0) {
				PhotoEditActivity.applyPhotoFrame(
						this.activity, this.activity.selectedFrame);
			}
		} else if (item.type.equals(FilterType.RECOMMAND_TYPE)) {
			UmengStatistics
					.logEvent(this.activity, "ZX_2009");
			this.activity.uploadImageForAnalysis();
		} else if (item.type.equals(FilterType.CARTOON_PRENT)) {
			this.activity.cartoonFilterScroll.setVisibility(View.VISIBLE);
		} else {
			// Busy flags go up before the thread starts so canSelect rejects further picks while
			// it runs.
			this.activity.showProgress(true);
			this.activity.isProcessing = true;
			this.activity.hasDefaultFilter = true;
			this.activity.selectedFilterItem = item;
			(new PhotoEditActivity$ProcessPreviewThread(this.activity, item, position, 0))
					.start();
			System.gc();
		}
	}

	@Override
	public final boolean canSelect() {
		return !this.activity.isProcessing;
	}
}
