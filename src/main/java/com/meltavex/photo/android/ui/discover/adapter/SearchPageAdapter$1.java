/*
 * Runnable bound to one search page adapter; when run, it makes that adapter's loading view
 * visible.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.view.View;

class SearchPageAdapter$1 implements Runnable {
    private SearchPageAdapter adapter;

    SearchPageAdapter$1(SearchPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.loadingView.setVisibility(View.VISIBLE);
    }
}
