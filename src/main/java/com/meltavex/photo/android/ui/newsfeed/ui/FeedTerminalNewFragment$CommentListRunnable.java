/*
 * Applies a comment list response on the UI thread. A successful reply carrying comment_list
 * rebuilds the fragment's commentList from the parsed entries; a non-empty result shows the list,
 * removes both footers and hands the comments to the adapter, while an empty one puts the
 * empty-comment footer back when the comment tab is active. The pull-to-refresh indicators are
 * finished on every path.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$CommentListRunnable implements Runnable {

	private FeedTerminalNewFragment$CommentListCallback callback;
	private JsonObject response;

	FeedTerminalNewFragment$CommentListRunnable(final FeedTerminalNewFragment$CommentListCallback callback, final JsonObject response) {
        this.callback = callback;
        this.response = response;
    }
	
	@Override
	public void run() {
        // Both conditions are needed: a successful reply without the key skips the rebuild and
        // leaves the earlier comments shown.
        if (ServiceError.handleResponseWithToast(response, true) && response.containsKey("comment_list")) {
            final JsonArray jsonArray = response.getJsonArray("comment_list");
            // Cleared first so each response replaces the list instead of appending, and repeated
            // refreshes do not duplicate rows.
            callback.fragment.commentList.clear();
            for (int i = 0; i < jsonArray.size(); ++i) {
                callback.fragment.commentList.add(NewsfeedDataParse.parseCommentInfo((JsonObject) jsonArray.get(i)));
            }
            // Example: three parsed entries take this branch; zero entries take the else branch.
            if (callback.fragment.commentList.size() > 0) {
                callback.fragment.pullToRefreshListView.setVisibility(View.VISIBLE);
                callback.fragment.listView.removeFooterView(callback.fragment.footerLoadingView);
                callback.fragment.listView.removeFooterView(callback.fragment.footerEmptyView);
                callback.fragment.commentAdapter.replaceComments(callback.fragment.commentList);
            }
            else {
                callback.fragment.pullToRefreshListView.onLoadComplete();
                callback.fragment.pullToRefreshListView.onRefreshComplete();
                if (callback.fragment.tabIndex == 1) {
                    // Removing before adding keeps at most one copy of the footer when empty
                    // replies repeat.
                    callback.fragment.listView.removeFooterView(callback.fragment.footerLoadingView);
                    callback.fragment.listView.addFooterView(callback.fragment.footerLoadingView);
                }
            }
        }
        // Runs for failed replies as well, so the refresh and load indicators always stop.
        callback.fragment.pullToRefreshListView.onLoadComplete();
        callback.fragment.pullToRefreshListView.onRefreshComplete();
    }
}
