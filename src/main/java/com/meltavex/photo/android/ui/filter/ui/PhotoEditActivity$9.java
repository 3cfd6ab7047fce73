/*
 * Listener for the cartoon filter list. Picking an item of group 20000 hides cartoonFilterScroll
 * and shows filterScroll. Picking any other item renders a preview for it on a background thread.
 * Selection is refused while isProcessing is set.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.ui.filter.data.FilterItem;
import com.meltavex.photo.android.ui.filter.view.CartoonFilterGroupListView$OnFilterItemSelectListener;

class PhotoEditActivity$9 implements CartoonFilterGroupListView$OnFilterItemSelectListener
{
    private PhotoEditActivity activity;

    PhotoEditActivity$9(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterGroupSelected(final FilterItem filterItem) {
        if (filterItem.groupId == 20000) {
            this.activity.cartoonFilterScroll.setVisibility(8);
            this.activity.filterScroll.setVisibility(0);
        }
    }

    @Override
    public final void onFilterItemSelected(final FilterItem selectedFilterItem, final int filterIndex) {
        this.activity.editMode = 1;
        // Before any render, the original and preview views are shown and the edited view hidden;
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.activity.originalImageView.setVisibility(0);
        this.activity.editedImageView.setVisibility(8);
        this.activity.previewImageView.setVisibility(0);
        PhotoEditActivity.toggleFilterPanel(this.activity, false);
        this.activity.filterIndex = filterIndex;
        // Runs for every pick, including the group-20000 switch that renders nothing.
        this.activity.resetEditState();
        if (selectedFilterItem.groupId == 20000) {
            this.activity.cartoonFilterScroll.setVisibility(8);
            this.activity.filterScroll.setVisibility(0);
        }
        else {
            this.activity.showProgress(true);
            this.activity.isProcessing = true;
            // With this flag set, the save thread reapplies the selected list's filter at full
            // size.
            this.activity.hasDefaultFilter = true;
            this.activity.selectedFilterItem = selectedFilterItem;
            new PhotoEditActivity$ProcessPreviewThread(this.activity, selectedFilterItem, filterIndex, 0).start();
            System.gc();
        }
    }

    @Override
    public final boolean isSelectionEnabled() {
        // XOR with true negates isProcessing.
        return this.activity.isProcessing ^ true;
    }
}
