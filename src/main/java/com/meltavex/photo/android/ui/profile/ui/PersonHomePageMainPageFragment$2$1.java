/*
 * Processes one feed page reply. It parses each list entry into a feed item and a photo wall item
 * and records paging state on the fragment. It then replaces or appends adapter data, depending on
 * whether the fragment is in a pull-down or a pull-up load. It also sets the visibility of the
 * bottom bar, load-more footer and empty hint from the paging flag and adapter counts. A rejected
 * reply only closes the list's loading indicators.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.profile.utils.PhotoWallDataParse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

class PersonHomePageMainPageFragment$2$1 implements Runnable {
    private JsonObject result;
    final PersonHomePageMainPageFragment$2 parent;

    PersonHomePageMainPageFragment$2$1(PersonHomePageMainPageFragment$2 parent, JsonObject jsonObject) {
        this.parent = parent;
        this.result = jsonObject;
    }

    @Override
    public void run() {
        // A null reply does nothing at all, not even closing the refresh indicators.
        if (this.result != null) {
            if (ServiceError.handleResponseWithToast(this.result, true)) {
                // A nonzero code after the handler accepts the reply leaves all state unchanged.
                if (((int) this.result.getNum("code")) == 0) {
                    // min_inbox_id is saved as lastId and passed to the photo adapter below.
                    this.parent.fragment.lastId = this.result.getNum("min_inbox_id");
                    JsonArray array = this.result.getJsonArray("list");
                    NewsfeedItem newsfeedItem;
                    List feedItems;
                    List photoWallItems;
                    // An absent or empty list still yields two empty lists, so a pull-down clears
                    // both adapters.
                    if (array == null || array.size() <= 0) {
                        feedItems = new ArrayList();
                        photoWallItems = new ArrayList();
                    } else {
                        feedItems = new ArrayList();
                        photoWallItems = new ArrayList();
                        // Each entry is parsed once, and that feed item is reused to build the
                        // matching photo wall item, so both lists keep the same length and order.
                        for (int i = 0; i < array.size(); i++) {
                            newsfeedItem = NewsfeedDataParse.parseFeedItem((JsonObject) array.get(i));
                            feedItems.add(newsfeedItem);
                            photoWallItems.add(PhotoWallDataParse.buildHotPhotoItem((JsonObject) array.get(i), newsfeedItem));
                        }
                    }
                    // isLoading is true only when has_more equals 1; any other value sets it to
                    // false.
                    if (this.result.getNum("has_more") == 1) {
                        this.parent.fragment.isLoading = true;
                    } else {
                        this.parent.fragment.isLoading = false;
                    }
                    if (this.parent.fragment.photoAdapter != null) {
                        this.parent.fragment.photoAdapter.setOwnerInfo(this.parent.fragment.lastId, this.parent.fragment.userId, this.parent.fragment.userName, this.parent.fragment.isLoading);
                    }
                    // Pull-down is checked first; if neither flag is set, the parsed items are not
                    // applied anywhere.
                    if (this.parent.fragment.isPullDown) {
                        // The feed list update is posted to the handler for later, while the
                        // adapters are updated right away in this run.
                        AppInfo.getHandler().post(new PersonHomePageMainPageFragment$2$1$1(this, feedItems));
                        this.parent.fragment.pullToRefreshList.refreshComplete();
                        this.parent.fragment.feedAdapter.setData(feedItems);
                        this.parent.fragment.photoAdapter.setPhotos(photoWallItems);
                    } else if (this.parent.fragment.isPullUp) {
                        AppInfo.getHandler().post(new PersonHomePageMainPageFragment$2$1$2(this, feedItems));
                        this.parent.fragment.pullToRefreshList.loadMoreComplete();
                        this.parent.fragment.feedAdapter.appendData(feedItems);
                        this.parent.fragment.photoAdapter.appendPhotos(photoWallItems);
                    }
                    // With more pages, the bottom bar is hidden and the footer is shown. Otherwise
                    // the footer is hidden, and the bottom bar shows only when the feed adapter
                    // exists and has zero rows.
                    if (this.parent.fragment.isLoading) {
                        this.parent.fragment.bottomBar.setVisibility(View.GONE);
                        this.parent.fragment.pullToRefreshList.showLoadMoreFooter();
                    } else {
                        this.parent.fragment.pullToRefreshList.hideLoadMoreFooter();
                        if (this.parent.fragment.feedAdapter == null || this.parent.fragment.feedAdapter.getCount() <= 0) {
                            if (this.parent.fragment.feedAdapter != null && this.parent.fragment.feedAdapter.getCount() == 0) {
                                this.parent.fragment.bottomBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            this.parent.fragment.bottomBar.setVisibility(View.GONE);
                        }
                    }
                    // The empty layout follows the photo adapter count and is visible only when
                    // that count is zero and showEmptyHint is set.
                    if (this.parent.fragment.photoAdapter.getCount() != 0) {
                        this.parent.fragment.emptyLayout.setVisibility(View.GONE);
                    } else if (this.parent.fragment.showEmptyHint) {
                        this.parent.fragment.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.parent.fragment.emptyLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // getActivity can return null once the fragment is detached, and in that case the
                // indicator reset is skipped.
                FragmentActivity activity = this.parent.fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new PersonHomePageMainPageFragment$2$1$3(this));
                }
            }
        }
    }
}
