/*
 * Applies one like-list response to the owning fragment on the main thread. It parses each list
 * entry into a feed item and a photo-wall item, and updates the paging cursor, the total count and
 * the has-more flag. It then replaces or appends adapter data, depending on which of the
 * fragment's isRefreshing or isLoadingMore flags is set. On a failed response it only sends
 * message 1 to the fragment's handler; after a successful refresh it sends message 0 so the count
 * text is redrawn.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.view.View;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.profile.utils.PhotoWallDataParse;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;

class SettingLikesTerminalFragment$1$1 implements Runnable {
    private JsonObject response;
    private SettingLikesTerminalFragment$1 owner;

    SettingLikesTerminalFragment$1$1(SettingLikesTerminalFragment$1 settingLikesTerminalFragment$1, JsonObject jsonObject) {
        this.owner = settingLikesTerminalFragment$1;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        // A null response does nothing, so the refresh and load-more indicators are left as they
        // are.
        if (this.response != null) {
            int state = (int) this.response.getNum("code");
            // Message 1 is sent only when this check returns false; a true result with a nonzero
            // code changes nothing.
            if (ServiceError.handleResponseWithToast(this.response, true)) {
                if (state == 0) {
                    ArrayList<NewsfeedItem> datas = new ArrayList<NewsfeedItem>();
                    ArrayList photoLists = new ArrayList();
                    // current_id becomes the cursor passed to the next request; onRefresh resets
                    // it to 0.
                    owner.fragment.nextId = this.response.getNum("current_id");
                    owner.fragment.feedCount = this.response.getNum("feed_count");
                    long feedCount = owner.fragment.feedCount;
                    JsonArray array = this.response.getJsonArray("list");
                    if (array != null && array.size() > 0) {
                        // Each entry is parsed twice, once per tab, so datas and photoLists keep
                        // the same length and order.
                        for (int i = 0; i < array.size(); i++) {
                            NewsfeedItem data = NewsfeedDataParse.parseFeedItem((JsonObject) array.get(i));
                            datas.add(data);
                            photoLists.add(PhotoWallDataParse.buildHashTagItem((JsonObject) array.get(i), data));
                        }
                    }
                    // 24 matches the page size that loadData requests. Example: a feed_count of 30
                    // is kept, while a feed_count of 5 with 4 parsed items becomes 4.
                    if (owner.fragment.feedCount <= (long) 24) {
                        owner.fragment.feedCount = datas.size();
                    }
                    owner.fragment.hasMore = this.response.getNum("has_more") == 1l;
                    if (owner.fragment.photoAdapter != null) {
                        owner.fragment.photoAdapter.setLabelInfo(owner.fragment.nextId, null, owner.fragment.hasMore);
                    }
                    // A refresh replaces everything and refills feedList with the new items, and a
                    // load-more appends them; with neither flag set the parsed items are dropped.
                    if (owner.fragment.isRefreshing) {
                        owner.fragment.handler.sendEmptyMessage(0);
                        owner.fragment.feedAdapter.setData(datas);
                        owner.fragment.photoAdapter.setItems(photoLists);
                        owner.fragment.feedList.clear();
                        owner.fragment.feedList.addAll(datas);
                    } else if (owner.fragment.isLoadingMore) {
                        owner.fragment.pullToRefreshListView.onLoadComplete();
                        owner.fragment.feedAdapter.appendData(datas);
                        owner.fragment.photoAdapter.appendItems(photoLists);
                        owner.fragment.feedList.addAll(datas);
                    }
                    if (owner.fragment.hasMore) {
                        owner.fragment.emptyView.setVisibility(View.GONE);
                        owner.fragment.pullToRefreshListView.enableAutoLoadMore();
                    } else {
                        owner.fragment.pullToRefreshListView.disableAutoLoadMore();
                        // With no more pages, the empty notice appears only when the feed adapter
                        // exists and holds zero items.
                        if (owner.fragment.feedAdapter == null || owner.fragment.feedAdapter.getCount() <= 0) {
                            if (owner.fragment.feedAdapter != null && owner.fragment.feedAdapter.getCount() == 0) {
                                owner.fragment.emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            owner.fragment.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                owner.fragment.handler.sendEmptyMessage(1);
            }
        }
    }
}
