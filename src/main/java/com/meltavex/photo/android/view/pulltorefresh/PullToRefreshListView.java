package com.meltavex.photo.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Pull-to-refresh around a ListView (id android.R.id.list). */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The wrapper's own attributes go to the list, so list settings written in the layout XML
        // take effect.
        ListView listView = new ListView(context, attrs);
        // A fixed id, so code that looks the list up by android.R.id.list finds this one.
        listView.setId(android.R.id.list);
        // The list's first row is the pull header's place: the callers count item positions from 1.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
