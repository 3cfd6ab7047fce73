/*
 * Pull listener that marks on the page adapter whether the next result replaces or extends the
 * list, and requests the next page.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

class SearchPageAdapter$3 implements
        RenrenPullToRefreshListView.OnPullDownListener {

    private SearchPageAdapter adapter;

    SearchPageAdapter$3(SearchPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        // Marks the next handled response as a replacement of the list rather than an append.
        adapter.isRefresh = true;
    }

    @Override
    public final void onLoadMore() {
        adapter.isRefresh = false;

        // Asks for 20 users starting at offset pageIndex * 20, then advances pageIndex; with
        // pageIndex 2 it asks for users 40 to 59.
        ServiceProvider.searchUsers(adapter.pageIndex
                * 20,
                20, adapter.keyword,
                adapter.searchResponse);
        adapter.pageIndex++;
    }
}
