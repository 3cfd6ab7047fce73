/*
 * Applies a tag search reply on the UI thread. The reply's query field is compared with the
 * fragment's latest query. A reply for an older query turns the loading and result layouts back on
 * and stops. A matching accepted reply becomes one label row with its photo count, and the adapter
 * count then picks the empty view or the result list. A matching rejected reply shows the empty
 * view.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.view.View;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.adapter.SearchLabelAdapter$LabelItem;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;
import java.util.List;

class DiscoverSearchLabelFragment$4$1 implements Runnable
{
    private JsonObject jsonObject;
    
    private DiscoverSearchLabelFragment$4 outer;
    
    DiscoverSearchLabelFragment$4$1(final DiscoverSearchLabelFragment$4 outer, final JsonObject jsonObject) {
        super();
        this.outer = outer;
        this.jsonObject = jsonObject;
    }
    
    @Override
    public void run() {
        // Both layouts are hidden first; the branches for older queries turn them back on.
        outer.fragment.loadingLayout.setVisibility(View.GONE);
        outer.fragment.resultLayout.setVisibility(View.GONE);
        if (ServiceError.handleResponseWithToast(jsonObject, false)) {
            final String queryAlready = jsonObject.getString("query");
            if (jsonObject != null) {
                // For example, typing "ca" then "cat" sends two requests. A late reply for "ca" no
                // longer matches query and is set aside here.
                if (outer.fragment.query.equals(queryAlready)) {
                    final List labelItems = new ArrayList();
                    // An accepted reply describes one tag, so the list is replaced by a single
                    // row.
                    final SearchLabelAdapter$LabelItem item = new SearchLabelAdapter$LabelItem();
                    item.label = jsonObject.getString("name");
                    item.photoCount = jsonObject.getNum("feed_count");
                    labelItems.add(item);
                    outer.fragment.adapter.replaceItems(labelItems);
                }
                else {
                    outer.fragment.loadingLayout.setVisibility(View.VISIBLE);
                    outer.fragment.resultLayout.setVisibility(View.VISIBLE);
                    outer.fragment.listView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // The adapter count decides between the empty view and the result list.
            if (outer.fragment.adapter.getCount() <= 0) {
                outer.fragment.emptyView.setVisibility(View.VISIBLE);
                outer.fragment.clearButton.setVisibility(View.GONE);
                outer.fragment.searchListView.setVisibility(View.INVISIBLE);
                outer.fragment.listView.setVisibility(View.INVISIBLE);
            }
            else {
                outer.fragment.emptyView.setVisibility(View.GONE);
                outer.fragment.searchListView.setVisibility(View.VISIBLE);
                outer.fragment.clearButton.setVisibility(View.VISIBLE);
                outer.fragment.clearText();
                outer.fragment.listView.setVisibility(View.VISIBLE);
            }
        }
        else {
            // A rejected reply still reads query from the reply to decide whether it belongs to
            // the latest search.
            final String queryAlready = jsonObject.getString("query");
            if (outer.fragment.query.equals(queryAlready)) {
                outer.fragment.emptyView.setVisibility(View.VISIBLE);
                outer.fragment.clearButton.setVisibility(View.GONE);
                outer.fragment.searchListView.setVisibility(View.INVISIBLE);
                outer.fragment.listView.setVisibility(View.GONE);
            }
            else {
                outer.fragment.loadingLayout.setVisibility(View.VISIBLE);
                outer.fragment.resultLayout.setVisibility(View.VISIBLE);
                outer.fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
