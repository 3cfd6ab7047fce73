/*
 * Background thread that loads the mode-0 filter list into the activity's shared field. When the
 * result is not null it sends empty message 0 to the list handler, so the list view is filled on
 * the handler's thread rather than on this one.
 */
package com.meltavex.photo.android.ui.filter;

class FilterShowActivity$PreProcessThread extends Thread {
	private FilterShowActivity activity;
	private FilterShowActivity$FilterListShowHandler filterListHandler;

	public FilterShowActivity$PreProcessThread(FilterShowActivity activity,
			FilterShowActivity$FilterListShowHandler filterListHandler) {
		this.activity = activity;
		this.filterListHandler = filterListHandler;
	}

	@Override
	public void run() {
		activity.filterList = FilterHelper.getFilterList(0);
		if (activity.filterList != null) {
			filterListHandler.sendEmptyMessage(0);
		}
	}
}
