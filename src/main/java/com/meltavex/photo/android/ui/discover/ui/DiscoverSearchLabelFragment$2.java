/*
 * Opens the hash-tag page for a tapped label row in the search list.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.widget.ListView;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.ui.discover.adapter.SearchLabelAdapter$LabelItem;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;

class DiscoverSearchLabelFragment$2 implements AdapterView.OnItemClickListener
{
    private DiscoverSearchLabelFragment fragment;
    
    DiscoverSearchLabelFragment$2(DiscoverSearchLabelFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Header and footer rows, such as the history footer, get id -1 from ListView's wrapping
        // adapter, so taps on them are skipped.
        if (id != -1) {
            new StringBuilder().append(id).append("     ").append(position);
            // The header rows are subtracted from position before the adapter lookup. A null item
            // means there was no row at that index.
            final SearchLabelAdapter$LabelItem labelItem = fragment.adapter.getLabelItem(position - ((ListView) parent).getHeaderViewsCount());
            if (labelItem != null) {
                // The label goes in under the key tagName, the same key the photo banner uses to
                // open this page.
                final Bundle tagBundle = new Bundle();
                final String label = labelItem.label;
                tagBundle.putString("tagName", labelItem.label);
                HashTagMainFragment.start(fragment.getActivity(), tagBundle);
            }
        }
    }
}
