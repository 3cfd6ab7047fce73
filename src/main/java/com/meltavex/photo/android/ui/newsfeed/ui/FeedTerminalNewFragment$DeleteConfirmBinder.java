/*
 * Runs when the user confirms the feed delete dialog: records a statistics event and sends a
 * remove request for the current feed, whose reply DeleteFeedResponse handles.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog$BinderOnClickListener;

/**
 * 删除确认框点击事件
 *
 */
class FeedTerminalNewFragment$DeleteConfirmBinder implements RenrenConceptDialog$BinderOnClickListener {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$DeleteConfirmBinder(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        UmengStatistics.recordEvent(PhotoApplication.getApplication(), "AD-1009");
        // feedItem is read at confirm time, so the id is the one stored by the latest successful
        // detail response.
        ServiceProvider.removeFeed(fragment.feedItem.feedId, new FeedTerminalNewFragment$DeleteFeedResponse(fragment));
    }
}
