/*
 * Runs on the handler thread with the friend-activity response and rebuilds the feed from it. When
 * ServiceError.handleResponse accepts the result and it holds a list, each entry is parsed by its
 * type, the adapter's contents are replaced, and the empty view is shown or hidden. Last, the
 * pull-to-refresh view is told that the refresh or load has ended.
 */
package com.meltavex.photo.android.ui.status;

import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

class FollowedStatusMainFragment$3$1 implements Runnable {
    private FollowedStatusMainFragment$3 response;
    private final JsonObject result;

    FollowedStatusMainFragment$3$1(FollowedStatusMainFragment$3 response, JsonObject jsonObject) {
        this.response = response;
        this.result = jsonObject;
    }

    public void run() {
        boolean z = false;
        if (ServiceError.handleResponse(this.result)) {
            if (this.result.containsKey("list")) {
                JsonArray list = this.result.getJsonArray("list");
                List newItemsStatus = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    BaseStatusItem item = null;
                    JsonObject jsonObject = (JsonObject) list.get(i);
                    int type = (int) jsonObject.getNum("type");
                    int number = (int) jsonObject.getNum("num");
                    // Only types 0 and 1 are parsed, and entries with num 0 are parsed but
                    // dropped. Example: entries (type 0, num 2), (type 1, num 0), (type 5, num 3)
                    // leave one like-photo item.
                    if (type == 0) {
                        item = StatusDataParse.parseLikePhoto(jsonObject);
                        if (number != 0) {
                            newItemsStatus.add(item);
                        }
                    } else if (type == 1) {
                        item = StatusDataParse.parseFollowedUser(jsonObject);
                        if (number != 0) {
                            newItemsStatus.add(item);
                        }
                    }
                }
                if (false) {
                    this.response.fragment.adapter.appendData(newItemsStatus);
                } else {
                    this.response.fragment.adapter.replaceData(newItemsStatus);
                }
                RelativeLayout relativeLayout = this.response.fragment.emptyView;
                // The empty view shows only when no remaining entry has type 0 or 1, which
                // includes an empty list.
                if (!FollowedStatusMainFragment.containsValidItem(this.response.fragment.adapter.getItems())) {
                    z = true;
                }
                if (z) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
            // firstLoad is true after onRefresh or the first request, so the refresh end is
            // signalled; a response that handleResponse rejects also reaches onRefreshComplete.
            if (!this.response.fragment.firstLoad) {
                this.response.fragment.pullToRefreshView.onLoadComplete();
                return;
            }
        }
        this.response.fragment.pullToRefreshView.onRefreshComplete();
    }
}
