/*
 * Runs on the UI thread when the location lookup is rejected: it stops the pull-to-refresh
 * indicator and shows a cannot-locate message in the header.
 */
package com.meltavex.photo.android.ui.setting.ui;

class FailureRunnable implements Runnable {
    private LocationResponse parent;
    FailureRunnable(LocationResponse response){
        parent = response;
    }
    @Override
    public void run() {
        parent.fragment.refreshListView.onRefreshComplete();
        parent.fragment.areaText.setText("无法获取当前位置");
    }
    
}
