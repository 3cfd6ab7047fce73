/*
 * Handles picks in the color parameter list for the shadow and highlight tabs. Both callbacks set
 * editMode to 3 and clear the label. A selection starts a preview thread of type 8, while a change
 * only refreshes the color panel on the UI thread. colorTabIndex 1 means the shadow fields are
 * used, any other index the highlight ones. Selection is refused while isProcessing is set.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.ui.filter.data.ParamsColorItem;
import com.meltavex.photo.android.ui.filter.view.ParamsColorListView$OnParamsColorItemSelectListener;

class PhotoEditActivity$4 implements ParamsColorListView$OnParamsColorItemSelectListener
{
    /**
     * Read by the posted UI Runnable through this listener.
     */
    final PhotoEditActivity activity;

    PhotoEditActivity$4(final PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParamsColorItemSelected(final ParamsColorItem paramsColorItem, final int n) {
        this.activity.editMode = 3;
        PhotoEditActivity.updateLabel(this.activity, "");
        // Color id 0 or position 0 means a reset. The preview renders with value 0, the active
        // tab's index becomes 0 and saveParamValue stores it. This path neither shows progress nor
        // sets isProcessing.
        if (paramsColorItem.colorId == 0 || n == 0) {
            new PhotoEditActivity$ProcessPreviewThread(this.activity, null, 8, 0).start();
            if (this.activity.colorTabIndex == 1) {
                this.activity.shadowColorIndex = 0;
                this.activity.saveParamValue();
            }
            else {
                this.activity.highlightColorIndex = 0;
                this.activity.saveParamValue();
            }
        }
        else {
            this.activity.showProgress(true);
            this.activity.isProcessing = true;
            PhotoEditActivity.setColorPanelBusy(this.activity, true);
            if (this.activity.colorTabIndex == 1) {
                this.activity.shadowColorIndex = n;
                // Only the index comes from the pick. The preview value is the stored
                // shadowColorValue, not a value taken from the item.
                new PhotoEditActivity$ProcessPreviewThread(this.activity, null, 8, this.activity.shadowColorValue).start();
            }
            else {
                this.activity.highlightColorIndex = n;
                new PhotoEditActivity$ProcessPreviewThread(this.activity, null, 8, this.activity.highlightColorValue).start();
            }
            System.gc();
        }
    }

    @Override
    public final void onParamsColorItemChanged(final ParamsColorItem paramsColorItem, final int n) {
        this.activity.editMode = 3;
        PhotoEditActivity.updateLabel(this.activity, "");
        // Reset items, with color id 0 or position 0, do not reopen the panel.
        if (paramsColorItem.colorId != 0 && n != 0) {
            this.activity.runOnUiThread(new PhotoEditActivity$4$1(this));
        }
    }

    @Override
    public final boolean isSelectionEnabled() {
        return !this.activity.isProcessing;
    }
}
