/*
 * The middle publish slot of the bottom bar. It has no selectable icon, so both icon methods do
 * nothing.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;

class HomepageBottomTabbar$PublisherTab extends HomepageBottomTabbar$BaseTabItem {
    private Context context;
    private RelativeLayout view;
    private HomepageBottomTabbar tabbar;

    HomepageBottomTabbar$PublisherTab(HomepageBottomTabbar tabbar, Context context) {
        this.tabbar = tabbar;
        this.context = context;
        // This must run in the constructor. HomepageBottomTabbar.init sets listeners on
        // tabbar.publishButton right after building this object, and that field is only filled
        // inside getView.
        getView();
    }

    @Override
    public final ViewGroup getView() {
        if (view == null) {
            view = (RelativeLayout) View.inflate(context, R.layout.homepage_bottom_tab_item_publisher, null);
            // The button is written straight into the owning bar's package-level field, not kept
            // here.
            tabbar.publishButton = (ImageView) view.findViewById(R.id.publish_button);
        }
        return view;
    }

    @Override
    public final void applyActiveIcon() {
    }

    @Override
    public final void applyInactiveIcon() {
    }
}
