/*
 * One tab of the bottom bar with an icon plus a count label and a dot badge that take turns in the
 * same spot. The constructor inflates the layout at once, so every view field is set before any
 * other method runs. setIconResources stores the two drawables and shows the inactive one.
 * setCount, showDot and hideBadge then pick which badge, if any, is visible.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.photo.android.R;

class HomepageBottomTabbar$NormalTabItem extends HomepageBottomTabbar$BaseTabItem {
    private Context context;
    private ViewGroup view;
    private ImageView icon;
    private TextView countText;
    private ImageView badgeIcon;
    private HomepageBottomTabbar tabbar;
    private int activeIconRes;
    private int inactiveIconRes;

    /**
     * getView is called here so that icon, countText and badgeIcon exist before setIconResources
     * or setCount touch them.
     */
    public HomepageBottomTabbar$NormalTabItem(HomepageBottomTabbar tabbar, Context context) {
        this.tabbar = tabbar;
        this.context = context;
        getView();
    }

    /**
     * Must run before applyActiveIcon or applyInactiveIcon, because both load these ids.
     * HomepageBottomTabbar.init calls it for every normal tab.
     */
    public final void setIconResources(int activeIconRes, int inactiveIconRes) {
        this.activeIconRes = activeIconRes;
        this.inactiveIconRes = inactiveIconRes;
        applyInactiveIcon();
    }

    public final void setCount(int count) {
        new StringBuilder("count = ").append(count);
        ViewGroup.LayoutParams lp = countText.getLayoutParams();
        // Three widths by digit count: 150 shows "99+" with the large width, 42 the medium width,
        // 7 the small one. Values below 10, including zero and negatives, take the small width.
        if (count > 99) {
            countText.setText("99+");
            lp.width = tabbar.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.nenws_count_text_width_l);
        } else {
            countText.setText(String.valueOf(count));
            if (count >= 10) {
                lp.width = tabbar.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.nenws_count_text_width_m);
            } else {
                lp.width = tabbar.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.nenws_count_text_width_s);
            }
        }
        // The count and the dot share a place, so showing one hides the other.
        badgeIcon.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }

    @Override
    public final ViewGroup getView() {
        // The layout is inflated once and cached. The inflate has a null root, so the container's
        // addView supplies the layout params.
        if (view == null) {
            view = (ViewGroup) ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.homepage_bottom_tab_item, null);
            icon = (ImageView) view.findViewById(R.id.tabbar_icon);
            countText = (TextView) view.findViewById(R.id.tabbar_count);
            badgeIcon = (ImageView) view
                    .findViewById(R.id.tabbar_badge);
        }
        return view;
    }

    @Override
    public final void applyActiveIcon() {
        icon.setImageDrawable(tabbar.getResources().getDrawable(activeIconRes));
    }

    @Override
    public final void applyInactiveIcon() {
        icon.setImageDrawable(tabbar.getResources()
                .getDrawable(inactiveIconRes));
    }

    public final void showDot() {
        countText.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.VISIBLE);
    }

    public final void hideBadge() {
        countText.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.GONE);
    }
}
