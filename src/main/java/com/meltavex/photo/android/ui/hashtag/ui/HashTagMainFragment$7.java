/*
 * Message handler that the response runnables use to finish list loads. A photo-count message ends
 * pull-to-refresh and writes the count into the labels in both the header and the sort bar. Each
 * of the two failure messages ends both the refresh and load-more states and hides the footer. It
 * then lets updateListState restore the footer or the empty view for the list that failed.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.os.Handler;
import android.os.Message;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.utils.AppInfo;

 class HashTagMainFragment$7 extends Handler {
    private HashTagMainFragment fragment;

    HashTagMainFragment$7(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HashTagMainFragment.REFRESH_NEW_PHOTO_COUNT: {
                fragment.pullToRefreshList.onRefreshComplete();
                // The count comes first and a string resource follows it, so a totalCount of 120
                // shows 120 directly followed by that string.
                fragment.photoCountViewTop.setText(fragment.totalCount
                        + AppInfo.getContext().getResources().getString(R.string.HashTagActivity_java_1));
                fragment.photoCountViewBottom.setText(fragment.totalCount
                        + AppInfo.getContext().getResources().getString(R.string.HashTagActivity_java_1));
                break;
            }
            case HashTagMainFragment.REFRESH_NEW_LIST_FAILED: {
                fragment.pullToRefreshList.onRefreshComplete();
                fragment.pullToRefreshList.onLoadMoreComplete();
                fragment.pullToRefreshList.hideLoadMoreFooter();
                fragment.updateListState(fragment.newHasMore, fragment.newAdapter);
                break;
            }
            case HashTagMainFragment.REFRESH_HOT_LIST_FAILED: {
                fragment.pullToRefreshList.onRefreshComplete();
                fragment.pullToRefreshList.onLoadMoreComplete();
                fragment.pullToRefreshList.hideLoadMoreFooter();
                fragment.updateListState(fragment.hotHasMore, fragment.hotAdapter);
                break;
            }
        }
        super.handleMessage(msg);
    }

}
