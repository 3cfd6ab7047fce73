/*
 * Applies one page of the newest-first photo list to the fragment, on the thread of AppInfo's
 * handler. It stores the paging cursor, the total count and the has-more flag. Each entry is
 * parsed twice: into a NewsfeedItem for newResultItems and into an adapter item for newAdapter.
 * The page then replaces or extends the list, depending on which of isNewRefresh and isNewLoadMore
 * was set before the request. Finally it toggles the load-more footer and the empty view, and a
 * false result from ServiceError's check is reported to the fragment's handler as
 * REFRESH_NEW_LIST_FAILED.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.view.View;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.profile.utils.PhotoWallDataParse;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

 class HashTagMainFragment$3$1 implements Runnable {
    private HashTagMainFragment$3 outer;
    private JsonObject response;

    HashTagMainFragment$3$1(HashTagMainFragment$3 outer, JsonObject response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        // A null response is ignored.
        if (response != null) {
            int errorCode = (int) response.getNum("code");
            // When the check returns false, the failure message is sent. When it returns true but
            // the code is nonzero, nothing is changed.
            if (ServiceError.handleResponseWithToast(response, true)) {
                if (errorCode == 0) {
                    // min_feed_id becomes the cursor that the next loadNewFeeds call sends.
                    outer.fragment.newMinFeedId = response.getNum("min_feed_id");
                    outer.fragment.totalCount = response.getNum("feed_count");
                    // The id is adopted only while it is still unknown (negative), and only if the
                    // response carries a non-negative one. A missing tag_id reads as -1 and is
                    // skipped.
                    if (outer.fragment.tagId < 0
                            && response.getNumOrDefault("tag_id", -1L) >= 0) {
                        outer.fragment.tagId = response.getNumOrDefault("tag_id", -1L);
                    }
                    JsonArray jsonArray = response.getJsonArray("list");
                    // The two lists stay index-aligned: entry i of picList and entry i of
                    // iPListItem come from the same JSON object.
                    List picList = new ArrayList();
                    List iPListItem = new ArrayList();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            NewsfeedItem newsfeed = NewsfeedDataParse
                                    .parseFeedItem((JsonObject) jsonArray
                                            .get(i));
                            picList.add(newsfeed);
                            iPListItem.add(PhotoWallDataParse.buildHashTagItem((JsonObject) jsonArray.get(i),
                                    newsfeed));
                        }
                    }
                    outer.fragment.newHasMore = response.getBool("has_more");
                    if (outer.fragment.newAdapter != null) {
                        outer.fragment.newAdapter
                                .setLabelInfo(outer.fragment.newMinFeedId, outer.fragment.tagName, outer.fragment.newHasMore);
                    }
                    // A refresh clears newResultItems before adding; a load more only adds. With
                    // neither flag set, the parsed page is dropped.
                    if (outer.fragment.isNewRefresh) {
                        // This message makes the handler end the pull-to-refresh state and write
                        // totalCount into both photo count labels.
                        outer.fragment.handler.sendEmptyMessage(HashTagMainFragment.REFRESH_NEW_PHOTO_COUNT);
                        outer.fragment.newAdapter.setItems(iPListItem);
                        outer.fragment.newResultItems.clear();
                        outer.fragment.newResultItems.addAll(picList);
                    } else if (outer.fragment.isNewLoadMore) {
                        outer.fragment.pullToRefreshList.onLoadMoreComplete();
                        outer.fragment.newAdapter.appendItems(iPListItem);
                        outer.fragment.newResultItems.addAll(picList);
                    }
                    // While more pages exist, the footer is shown. On the last page the empty view
                    // depends on the row count; for example, a refresh that returns an empty list
                    // with has_more false shows it.
                    if (outer.fragment.newHasMore) {
                        outer.fragment.emptyView.setVisibility(View.GONE);
                        outer.fragment.pullToRefreshList.showLoadMoreFooter();
                    } else {
                        outer.fragment.pullToRefreshList.hideLoadMoreFooter();
                        if (outer.fragment.newAdapter != null && outer.fragment.newAdapter.getCount() > 0) {
                            outer.fragment.emptyView.setVisibility(View.GONE);
                        } else if (outer.fragment.newAdapter != null && outer.fragment.newAdapter.getCount() == 0) {
                            outer.fragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                outer.fragment.handler.sendEmptyMessage(HashTagMainFragment.REFRESH_NEW_LIST_FAILED);
            }
        }
    }

}
