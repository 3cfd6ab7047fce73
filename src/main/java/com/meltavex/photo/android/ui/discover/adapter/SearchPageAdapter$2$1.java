/*
 * Runs on the UI thread to turn a user search response into list rows and update the search page
 * adapter's views. When the response passes the error check, each entry of its "list" array
 * becomes a user item with name, id and avatar URL. The batch replaces the list on refresh or is
 * appended otherwise. A failed response shows the empty view. Either way the pull list is told
 * that refresh and load are complete, so its indicators stop.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.view.View;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

class SearchPageAdapter$2$1 implements Runnable {
    private JsonObject response;
    private SearchPageAdapter$2 outer;

    SearchPageAdapter$2$1(SearchPageAdapter$2 outer, JsonObject response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        if (ServiceError.handleResponseWithToast(response, false)) {
            List<SearchUserAdapter$UserItem> items = new ArrayList<SearchUserAdapter$UserItem>();
            // A response without "list" leaves the batch empty; on refresh that clears the list
            // and shows the empty view.
            if (response.containsKey("list")) {
                JsonArray dataArray = response.getJsonArray("list");
                items = new ArrayList<SearchUserAdapter$UserItem>();
                for (int i = 0; i < dataArray.size(); i++) {
                    SearchUserAdapter$UserItem item = new SearchUserAdapter$UserItem();
                    JsonObject obj = (JsonObject) dataArray.get(i);
                    item.userName = obj.getString("user_name");
                    item.userId = obj.getNum("user_id");
                    item.headUrl = obj.getString("head_url");
                    // 关注
                    obj.getBool("is_followed");
                    items.add(item);
                }
            }
            // 可以加载更多
            if (items.size() > 20) {
                // Reached only when this one batch has more than 20 items; a batch of 20 or fewer
                // turns auto load-more off.
                outer.adapter.pullToRefreshListView.enableAutoLoadMore();
            } else {
                outer.adapter.pullToRefreshListView.disableAutoLoadMore();
            }
            // isRefresh is set by the pull listener before the request, so it decides replace
            // versus append for this response.
            if (outer.adapter.isRefresh) {
                outer.adapter.userAdapter.setItems(items);
            } else {
                outer.adapter.userAdapter.appendItems(items);
            }
            // The check uses the adapter's total after merging, not this batch, so an empty
            // appended page keeps the list visible.
            if (outer.adapter.userAdapter.getCount() <= 0 ) {
                outer.adapter.emptyView.setVisibility(View.VISIBLE);
                outer.adapter.pullToRefreshListView.setVisibility(View.GONE);
                outer.adapter.listView.setVisibility(View.GONE);
            } else {
                outer.adapter.emptyView.setVisibility(View.GONE);
                outer.adapter.pullToRefreshListView.setVisibility(View.VISIBLE);
                outer.adapter.listView.setVisibility(View.VISIBLE);
            }
        } else {
            // A failed response hides the list even if earlier pages are loaded.
            outer.adapter.emptyView.setVisibility(View.VISIBLE);
            outer.adapter.pullToRefreshListView.setVisibility(View.GONE);
            outer.adapter.listView.setVisibility(View.GONE);
        }
        outer.adapter.pullToRefreshListView.onRefreshComplete();
        outer.adapter.pullToRefreshListView.onLoadComplete();
    }
}
