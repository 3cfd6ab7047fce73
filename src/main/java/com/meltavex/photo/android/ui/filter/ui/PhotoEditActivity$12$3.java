/*
 * Runnable for the UI thread that opens the colour panel. When colorPanelApplied is false it
 * resets the panel to the shadow tab and the primary colours, and in every case it then reselects
 * the saved colour of the current tab.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.view.View;

import com.meltavex.photo.android.ui.filter.utils.ParamsColorDataManager;

import java.util.List;
import com.meltavex.photo.android.R;

class PhotoEditActivity$12$3 implements Runnable {
	private PhotoEditActivity$12 activity;

	PhotoEditActivity$12$3(PhotoEditActivity$12 listener) {
		this.activity = listener;
	}

	@Override
	public void run() {
		PhotoEditActivity.setBottomBarVisible(this.activity.activity,
				false);
		this.activity.activity.colorPanelFrame.setVisibility(View.VISIBLE);
		// Once a colour has been applied, the current tab, the tab colours and the list items are
		// left as they are, so reopening the panel keeps the user's place.
		if (!this.activity.activity.colorPanelApplied) {
			PhotoEditActivity.setColorTab(this.activity.activity, 1);
			this.activity.activity.shadowTab.setTextColor(this.activity.activity
					.getApplicationContext().getResources()
					.getColor(R.color.photo_edit_color_tab_selected));
			this.activity.activity.highlightTab.setTextColor(this.activity.activity
					.getApplicationContext().getResources()
					.getColor(R.color.photo_edit_color_tab_normal));
			List colorItems = ParamsColorDataManager
					.getPrimaryColorItems(this.activity.activity
							.getApplicationContext());
			this.activity.activity.colorParamsList.setItems(0, colorItems);
		}

		// Tab 1 restores shadowColorIndex, and any other tab value restores highlightColorIndex.
		if (this.activity.activity.colorTabIndex == 1) {
			this.activity.activity.colorParamsList
					.selectItem(this.activity.activity.shadowColorIndex);
		} else {
			this.activity.activity.colorParamsList
					.selectItem(this.activity.activity.highlightColorIndex);
		}

	}
}
