/*
 * Turns a loading flag into message 0 for true or 1 for false on the activity's messageHandler, so
 * the progress change is made by the handler whichever thread runs this.
 */
package com.meltavex.photo.android.ui.filter.ui;

class PhotoEditActivity$17 implements Runnable {

	private PhotoEditActivity activity;
	private boolean loading;

	PhotoEditActivity$17(PhotoEditActivity activity, boolean loading) {
		this.activity = activity;
		this.loading = loading;
	}

	@Override
	public void run() {
		if (this.loading) {
			this.activity.messageHandler.sendEmptyMessage(0);
		} else {
			this.activity.messageHandler.sendEmptyMessage(1);
		}
	}

}
