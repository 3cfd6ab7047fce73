/*
 * Caches the label and count text views of one search result row.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import android.widget.TextView;

public class SearchLabelAdapter$ViewHolder {
    TextView countView;
    TextView labelView;

    public SearchLabelAdapter$ViewHolder(SearchLabelAdapter adapter) {
    }
}
