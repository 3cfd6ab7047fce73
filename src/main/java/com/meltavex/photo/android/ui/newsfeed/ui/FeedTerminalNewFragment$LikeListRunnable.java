/*
 * Applies a like-list response on the UI thread. A successful reply carrying like_list replaces
 * the fragment's likeList; a non-empty list swaps the list view to the like adapter and clears
 * both footers, while an empty one removes the comment footer and adds the empty-like footer only
 * when the like tab is active.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$LikeListRunnable implements Runnable {

	private FeedTerminalNewFragment$LikeListCallback callback;

	private JsonObject response;

	FeedTerminalNewFragment$LikeListRunnable(final FeedTerminalNewFragment$LikeListCallback callback, final JsonObject response) {
        this.callback = callback;
        this.response = response;
    }

	@Override
	public void run() {
        if (ServiceError.handleResponseWithToast(response, true) && response.containsKey("like_list")) {
            final JsonArray jsonArray = response.getJsonArray("like_list");
            // Cleared before refilling so each response replaces the list rather than appending.
            callback.fragment.likeList.clear();
            for (int i = 0; i < jsonArray.size(); ++i) {
                callback.fragment.likeList.add(NewsfeedDataParse.parseLikeInfo((JsonObject)jsonArray.get(i)));
            }
            if (callback.fragment.likeList.size() > 0) {
                callback.fragment.pullToRefreshListView.setVisibility(View.VISIBLE);
                callback.fragment.listView.removeFooterView(callback.fragment.footerEmptyView);
                callback.fragment.listView.removeFooterView(callback.fragment.footerLoadingView);
                // Setting the adapter here is what turns the list from comments to likes;
                // viewClickEvent sets commentAdapter back when the comment tab is picked.
                callback.fragment.listView.setAdapter(callback.fragment.likeUserAdapter);
                callback.fragment.likeUserAdapter.replaceLikeInfos(callback.fragment.likeList);
            }
            else {
                // The empty-comment footer goes in both tabs; the empty-like one is added only for
                // tab 2, so the comment tab is not left showing it.
                callback.fragment.listView.removeFooterView(callback.fragment.footerLoadingView);
                if (callback.fragment.tabIndex == 2) {
                    callback.fragment.listView.addFooterView(callback.fragment.footerEmptyView);
                }
            }
        }
    }
}
