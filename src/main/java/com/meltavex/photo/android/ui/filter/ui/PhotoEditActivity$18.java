/*
 * Runnable for the UI thread that shows the fine-tune label with its fixed text and reselects the
 * current parameter item in the list, passing seekProgress.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

class PhotoEditActivity$18 implements Runnable {
    private PhotoEditActivity activity;

    PhotoEditActivity$18(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.fineTuneLabel.setVisibility(View.VISIBLE);
        this.activity.fineTuneLabel.setText("微调");
        this.activity.paramsListView.selectItem(this.activity.paramType,
                this.activity.seekProgress);
    }

}
