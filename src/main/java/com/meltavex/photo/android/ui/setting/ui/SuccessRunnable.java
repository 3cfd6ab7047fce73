/*
 * Runs on the UI thread after a successful lookup: it copies the composed areaName into the header
 * text, then stops the refresh indicator.
 */
package com.meltavex.photo.android.ui.setting.ui;

class SuccessRunnable implements Runnable {

    private LocationResponse parent;

    SuccessRunnable(LocationResponse response) {
        parent = response;
    }

    @Override
    public void run() {
        parent.fragment.areaText.setText(parent.fragment.areaName);
        parent.fragment.refreshListView.onRefreshComplete();
    }

}
