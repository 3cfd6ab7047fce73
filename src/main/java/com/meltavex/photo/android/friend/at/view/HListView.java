package com.meltavex.photo.android.friend.at.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal row of the adapter's views that scrolls sideways. While the adapter is empty the
 * empty view shows in its place.
 */
public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private View emptyView;
    private AdapterView$OnItemClickListener onItemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detach from the old adapter so that its changes stop rebuilding this row.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        fill();
    }

    public void setOnItemClickListener(AdapterView$OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void fill() {
        // Every child is made anew with no convertView, so each change costs one getView per item.
        row.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, row);
            // Copied per item so that each click reports its own position.
            final int position = i;
            child.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            row.addView(child);
        }
        // Without an empty view, an empty adapter just leaves an empty row visible.
        if (emptyView != null) {
            emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            // When the adapter is empty, this view is hidden and the empty view takes its place.
            setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
