/*
 * The profile tab of the bottom bar: an icon-only tab with its own layout and fixed profile
 * drawables. The constructor inflates the view and finds the icon. setIconResources then stores
 * the two drawables and shows the inactive one. After that, the bar switches the icon through
 * applyActiveIcon and applyInactiveIcon.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.photo.android.R;

class HomepageBottomTabbar$ProfileTabItem extends HomepageBottomTabbar$BaseTabItem {
    private Context mContext;
    private ViewGroup view;
    private ImageView icon;
    private HomepageBottomTabbar tabbar;
    private int activeIconRes;
    private int inactiveIconRes;

    public HomepageBottomTabbar$ProfileTabItem(HomepageBottomTabbar tabbar,
            Context context) {
        this.tabbar = tabbar;
        this.mContext = context;
        // Inflating here makes icon non-null before setIconResources applies the first drawable.
        getView();
    }

    // the profile tab always uses its own icons, the arguments are ignored
    public final void setIconResources(int activeIconRes, int inactiveIconRes) {
        this.activeIconRes = R.drawable.tabbar_profile_active;
        this.inactiveIconRes = R.drawable.tabbar_profile_inactive;
        applyInactiveIcon();
    }

    @Override
    public final ViewGroup getView() {
        if (view == null) {
            view = (ViewGroup) ((LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.homepage_bottom_tab_item_profile, null);
        }
        // This lookup sits outside the null check, so icon is found again on every call, even when
        // the view is cached.
        icon = (ImageView) view.findViewById(R.id.tabbar_icon);
        return view;
    }

    @Override
    public final void applyActiveIcon() {
        // This needs setIconResources to have run first. HomepageBottomTabbar.init does so.
        icon.setImageDrawable(tabbar.getResources().getDrawable(activeIconRes));
    }

    @Override
    public final void applyInactiveIcon() {
        icon.setImageDrawable(tabbar.getResources()
                .getDrawable(inactiveIconRes));
    }
}
