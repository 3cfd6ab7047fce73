/*
 * Listener for the recommend filter list. Picking a group other than id 30000 clears the preview
 * and enters edit mode 1 with the original and preview views showing; if the cartoon list's
 * selection is not NORMAL, it also restores the strength bar on the UI thread. Group 30000 instead
 * swaps the recommend strip for the regular filter strip. Picking an item resets edit state, then
 * either closes the recommend panel for group 30000 or starts a ProcessPreviewThread to render the
 * item. canSelect refuses choices while isProcessing is set.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.ui.filter.view.RecommandFilterListView$OnFilterItemSelectListener;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

class PhotoEditActivity$10 implements
		RecommandFilterListView$OnFilterItemSelectListener {
	final PhotoEditActivity activity;

	PhotoEditActivity$10(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGroupSelected(FilterItem item) {
		if (item.groupId != 30000) {
			PhotoEditActivity.resetPreview(this.activity, false);
			this.activity.editMode = 1;
			this.activity.originalImageView.setVisibility(View.VISIBLE);
			this.activity.editedImageView.setVisibility(View.GONE);
			this.activity.previewImageView.setVisibility(View.VISIBLE);
			if (this.activity.cartoonFilterGroupList.getSelectedItem().type != FilterType.NORMAL) {
				this.activity.runOnUiThread(new PhotoEditActivity$10$1(
						this));
			}
		} else {
			this.activity.recommendScroll.setVisibility(View.GONE);
			this.activity.filterScroll.setVisibility(View.VISIBLE);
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
		this.activity.resetEditState();
		// Group 30000 logs a statistics event and closes the recommend panel without rendering
		// anything.
		if (item.groupId == 30000) {
			UmengStatistics
					.logEvent(this.activity, "ZX_2011");
			this.activity.hideRecommendPanel();
		} else {
			this.activity.showProgress(true);
			// Busy flags are set before the thread starts, so canSelect refuses a second tap until
			// isProcessing is cleared again.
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
