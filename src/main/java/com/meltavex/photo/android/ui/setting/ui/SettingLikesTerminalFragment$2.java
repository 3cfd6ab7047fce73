/*
 * Main-thread handler that finishes the list's pull-to-refresh and load-more states for the
 * fragment.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.os.Handler;
import android.os.Message;
import com.meltavex.photo.android.R;

class SettingLikesTerminalFragment$2 extends Handler {
    private SettingLikesTerminalFragment fragment;

    SettingLikesTerminalFragment$2(SettingLikesTerminalFragment terminalLikesFragment) {
        this.fragment = terminalLikesFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.fragment.pullToRefreshListView.onRefreshComplete();
                // getResources needs the fragment to be attached, so once it is detached only the
                // refresh indicator is reset.
                if (!this.fragment.isAdded()) {
                    break;
                }
                this.fragment.countText.setText(this.fragment.feedCount + this.fragment.getResources().getString(R.string.tag_count));
                break;
            case 1:
                // A failure may arrive during either a refresh or a load-more, so both indicators
                // are closed and auto-loading stops until updateLoadingState turns it back on when
                // hasMore is true.
                this.fragment.pullToRefreshListView.onRefreshComplete();
                this.fragment.pullToRefreshListView.onLoadComplete();
                this.fragment.pullToRefreshListView.disableAutoLoadMore();
                this.fragment.updateLoadingState(this.fragment.feedAdapter);
                break;
        }
        super.handleMessage(msg);
    }
}
