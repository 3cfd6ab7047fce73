/*
 * Applies one page of the hot photo list on the thread of AppInfo's handler. It works like the
 * newest-first handler but uses an offset cursor instead of a feed id. On success it advances
 * hotOffset and parses each entry into a NewsfeedItem for hotResultItems and into an adapter item
 * for hotAdapter. It then replaces or appends according to isHotRefresh and isHotLoadMore, and
 * toggles the load-more footer and the empty view from has_more and the adapter's count. A false
 * result from the error check is reported as REFRESH_HOT_LIST_FAILED.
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

class HashTagMainFragment$6$1 implements Runnable {
    private HashTagMainFragment$6 outer;
    private JsonObject response;

    HashTagMainFragment$6$1(HashTagMainFragment$6 outer, JsonObject response) {
        this.outer = outer;
        this.response = response;
    }


    @Override
    public void run() {
        if (response != null) {
            int errorCode = (int) response.getNum("code");
            if (ServiceError.handleResponseWithToast(response, true)) {
                if (errorCode == 0) {
                    // The offset grows by the page size of 27 on every successful response,
                    // whatever the list length. A refresh resets it to 0, so the next load more
                    // asks for offset 27, then 54.
                    outer.fragment.hotOffset += 27;
                    // The tag id is adopted only while it is unknown, and only when the response
                    // gives a non-negative value.
                    if (outer.fragment.tagId < 0
                            && response.getNumOrDefault("tag_id", -1L) >= 0) {
                        outer.fragment.tagId = response.getNumOrDefault("tag_id", -1L);
                    }
                    JsonArray jsonArray = response.getJsonArray("list");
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
                    outer.fragment.hotHasMore = response.getBool("has_more");
                    if (outer.fragment.hotAdapter != null) {
                        // The adapter receives the offset after it has already been advanced.
                        outer.fragment.hotAdapter
                                .setLabelInfo(outer.fragment.hotOffset, outer.fragment.tagName, outer.fragment.hotHasMore);
                    }
                    // A hot refresh also sends REFRESH_NEW_PHOTO_COUNT. That message ends
                    // pull-to-refresh and rewrites the count labels from totalCount, a value that
                    // only the newest-first response sets.
                    if (outer.fragment.isHotRefresh) {
                        outer.fragment.handler.sendEmptyMessage(HashTagMainFragment.REFRESH_NEW_PHOTO_COUNT);
                        outer.fragment.hotAdapter.setItems(iPListItem);
                        outer.fragment.hotResultItems.clear();
                        outer.fragment.hotResultItems.addAll(picList);
                    } else if (outer.fragment.isHotLoadMore) {
                        outer.fragment.pullToRefreshList.onLoadMoreComplete();
                        outer.fragment.hotAdapter.appendItems(iPListItem);
                        outer.fragment.hotResultItems.addAll(picList);
                    }
                    // When there are no more pages, an adapter with zero rows shows the empty view
                    // and an adapter with any rows hides it.
                    if (outer.fragment.hotHasMore) {
                        outer.fragment.emptyView.setVisibility(View.GONE);
                        outer.fragment.pullToRefreshList.showLoadMoreFooter();
                    } else {
                        outer.fragment.pullToRefreshList.hideLoadMoreFooter();

                        if (outer.fragment.hotAdapter != null
                                && outer.fragment.hotAdapter.getCount() > 0) {
                            outer.fragment.emptyView.setVisibility(View.GONE);
                        } else if (outer.fragment.hotAdapter != null
                                && outer.fragment.hotAdapter.getCount() == 0) {
                            outer.fragment.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                // Only a false error check lands here. A true check with a nonzero code does
                // nothing.
                outer.fragment.handler.sendEmptyMessage(HashTagMainFragment.REFRESH_HOT_LIST_FAILED);
            }
        }
    }

}
