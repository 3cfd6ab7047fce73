/*
 * Runs on the thread whose looper it was created with, which is the main thread because the
 * activity builds it in onCreate. When the filter list is non-empty it fills the list view with
 * the default entry selected and starts a background preview of that entry.
 */
package com.meltavex.photo.android.ui.filter;

import android.os.Handler;
import android.os.Message;

class FilterShowActivity$FilterListShowHandler extends Handler {
	private FilterShowActivity activity;

	FilterShowActivity$FilterListShowHandler(FilterShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// An empty list ends the message here, so no preview thread is started.
		if (activity.filterList.size() > 0) {

			activity.filterListView.populate(0, activity.filterList,
					activity.defaultFilterType, false);
			activity.filterListView.invalidate();
		} else {
			return;
		}
		// The default type is used as a list index, so it must be below the list size or get
		// throws.
		FilterData filterData = (FilterData) activity.filterList
				.get(activity.defaultFilterType);
		new FilterShowActivity$ProcessPreviewThread(activity, filterData,
				-1, -1).start();
	}
}
