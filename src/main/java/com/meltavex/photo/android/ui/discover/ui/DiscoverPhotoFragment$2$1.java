/*
 * Applies one hot-photo reply, posted through AppInfo's handler. It fills the fragment's tag list
 * and shows or hides the header banner. It then appends or replaces feed items and sets whether
 * more pages may load. Whether or not the reply is accepted, it clears the loadingMore and
 * refreshing flags and ends both pull-list progress states.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;

import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

class DiscoverPhotoFragment$2$1 implements Runnable
{
    private JsonObject jsonObject;
    
    private DiscoverPhotoFragment$2 outer;
    
    DiscoverPhotoFragment$2$1(final DiscoverPhotoFragment$2 outer, final JsonObject jsonObject) {
        super();
        this.outer = outer;
        this.jsonObject = jsonObject;
    }
    
    @Override
    public void run() {
            boolean isLogin = SettingManager.getInstance().isHasLogin();
            // Only a reply that ServiceError.handleResponse accepts changes the banner or the
            // feed. Otherwise only the cleanup at the end runs.
            if (ServiceError.handleResponse(jsonObject)) {
                if (jsonObject.containsKey("tag_list")) {
                    JsonArray tagListJson = jsonObject.getJsonArray("tag_list");
                    if (tagListJson.size() > 0) {
                        for (int i = 0; i < tagListJson.size(); i++) {
                            DiscoverPhotoFragment$TagItem tag = new DiscoverPhotoFragment$TagItem(outer.fragment);
                            JsonObject tagJson = (JsonObject) tagListJson.get(i);
                            // A missing tag_name or url leaves that field null. A null url on
                            // entry 0 skips the banner image load below.
                            if (tagJson.containsKey("tag_name")) {
                                tag.tagName = tagJson.getString("tag_name");
                            }
                            if (tagJson.containsKey("url")) {
                                tag.url = tagJson.getString("url");
                            }
                            outer.fragment.tagItems.add(tag);
                        }
                    } else if (outer.fragment.tagItems != null && outer.fragment.tagItems.size() > 0) {
                        outer.fragment.tagItems.clear();
                    }
                    if (outer.fragment.tagItems.size() > 0 && outer.fragment.tagItems != null) {
                        // headerVisible mirrors whether headerView is in the list, so the view is
                        // added or removed only when that state changes.
                        if (!outer.fragment.headerVisible) {
                            outer.fragment.listView.addHeaderView(outer.fragment.headerView);
                            outer.fragment.headerVisible = true;
                        }
                        // The banner shows the first tag's image, with the placeholder colour
                        // while loading and on error.
                        LoadOptions loadOptions = new LoadOptions();
                        loadOptions.errorResId = R.color.photo_placeholder;
                        loadOptions.placeholderResId = R.color.photo_placeholder;
                        if (null != ((DiscoverPhotoFragment$TagItem)outer.fragment.tagItems.get(0)).url) {
                            outer.fragment.headerImage.loadImage(
                                    ((DiscoverPhotoFragment$TagItem)outer.fragment.tagItems.get(0)).url,
                                    loadOptions, null);
                        }
                    } else {
                        if (outer.fragment.headerVisible) {
                            outer.fragment.listView.removeHeaderView(outer.fragment.headerView);
                            outer.fragment.headerVisible = false;
                        }
                    }

                }

                // A reply without a list key leaves the adapter, hasMore and auto load-more as
                // they were.
                if (jsonObject.containsKey("list")) {
                    JsonArray array = jsonObject.getJsonArray("list");
                    new StringBuilder().append(array.size());
                    
                    List noticeHotList = new ArrayList();
                    for (int i = 0; i < array.size(); i++) {
                        // Guests get the channel feed and logged-in users the hot feed: both
                        // replies' items are parsed alike.
                        noticeHotList.add(NewsfeedDataParse.parseFeedItem((JsonObject) array.get(i)));
                    }
                    if (noticeHotList.size() > 0) {
                        // loadingMore is set only by onLoadMore, so a next page is appended; a
                        // refresh or the first load replaces. An empty page leaves the adapter as
                        // it is.
                        if (outer.fragment.loadingMore) {
                            outer.fragment.adapter.appendItems(noticeHotList);
                        } else {
                            outer.fragment.adapter.replaceItems(noticeHotList);
                        }
                    }
                    // Any non-empty page keeps load-more on, even a short one, and only an empty
                    // page turns it off. With 36-item pages, the end of the feed is found by one
                    // further request that returns nothing.
                    if (noticeHotList.size() > 0) {
                        outer.fragment.hasMore = true;
                        outer.fragment.pullListView.enableAutoLoadMore();
                    } else {
                        outer.fragment.hasMore = false;
                        outer.fragment.pullListView.disableAutoLoadMore();
                    }
                }
            }

            if (outer.fragment.loadingMore) {
                outer.fragment.loadingMore = false;
            }
            if (outer.fragment.refreshing) {
                outer.fragment.refreshing = false;
            }
            // Both completions are called because the same handler answers a pull refresh, a
            // load-more and the first load.
            outer.fragment.pullListView.onRefreshComplete();
            outer.fragment.pullListView.onLoadComplete();

    }
}
