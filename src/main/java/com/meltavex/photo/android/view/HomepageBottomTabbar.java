/*
 * A custom bottom navigation bar with five equal slots: four tabs around a publish button in the
 * middle. init builds the publisher tab first, because its construction sets publishButton, which
 * init then wires to the listener. Next it builds one tab per TabType, storing each at the index
 * equal to its type and giving each its icons and a click handler. A tab click calls
 * setSelectedTab, which moves the active icon and reports to the TabItemClickListener. onMeasure
 * and onLayout split the width into fifths and place each view by its type.
 */
package com.meltavex.photo.android.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.photo.android.R;

public class HomepageBottomTabbar extends ViewGroup {
    /**
     * Indexed by TabType. init stores type i at index i, and setBadgeCount and the dot methods
     * depend on that.
     */
    private HomepageBottomTabbar$BaseTabItem[] tabItems;
    private boolean publisherActive = false;
    private HomepageBottomTabbar$PublisherTab publisherTab;
    ImageView publishButton;
    /**
     * This height is read from resources, and onMeasure uses it for the bar's own height, ignoring
     * the parent's height spec.
     */
    private int tabbarHeight;
    /**
     * This may be null. Every dispatch below checks it first.
     */
    TabItemClickListener tabItemClickListener;
    public HomepageBottomTabbar(Context context) {
        this(context, null, 0);
    }

    public HomepageBottomTabbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomepageBottomTabbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        tabbarHeight = (int) (getResources().getDimension(R.dimen.homepage_bottom_tabbar_height));
        tabItems = new HomepageBottomTabbar$BaseTabItem[4];
        setBackgroundDrawable(getResources().getDrawable(R.drawable.homepage_bottom_tabbar_bg));

        // The publisher tab must be created before the next line, since its constructor is what
        // assigns publishButton.
        publisherTab = new HomepageBottomTabbar$PublisherTab(this, context);
        publishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends onPublisherClick while publisherActive is false and onPublisherRelease
                // otherwise. Nothing is sent when no listener is set.
                if (!publisherActive) {
                    if (tabItemClickListener != null) {
                        tabItemClickListener.onPublisherClick();
                    }
                } else {
                    if (tabItemClickListener != null) {
                        tabItemClickListener.onPublisherRelease();
                    }
                }
            }
        });
        publishButton.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (tabItemClickListener != null) {
                    TabItemClickListener listener = tabItemClickListener;
                }
                // Returning true consumes the long press, so the plain click handler does not also
                // fire.
                return true;
            }
        });
        addView(publisherTab.getView());

        for (int i = 0; i < tabItems.length; i++) {
            int type = 0;
            switch (i) {
            case 0:
                type = HomepageBottomTabbar$TabType.NEWS;
                break;
            case 1:
                type = HomepageBottomTabbar$TabType.MEMBERS;
                break;
            case 2:
                type = HomepageBottomTabbar$TabType.HOT;
                break;
            case 3:
                type = HomepageBottomTabbar$TabType.PROFILE;
                break;
            }
            // Only PROFILE gets the profile class. The casts in the next switch and in onMeasure
            // depend on this pairing.
            if (type == HomepageBottomTabbar$TabType.PROFILE) {
                tabItems[i] = new HomepageBottomTabbar$ProfileTabItem(this, context);
            } else {
                tabItems[i] = new HomepageBottomTabbar$NormalTabItem(this, context);
            }
            tabItems[i].type = type;
            final HomepageBottomTabbar$BaseTabItem item = tabItems[i];

            switch (item.type) {
            case HomepageBottomTabbar$TabType.NEWS:
                ((HomepageBottomTabbar$NormalTabItem) item).setIconResources(R.drawable.tabbar_home_active, R.drawable.tabbar_home_inactive);
                break;
            case HomepageBottomTabbar$TabType.MEMBERS:
                ((HomepageBottomTabbar$NormalTabItem) item).setIconResources(R.drawable.tabbar_star_active, R.drawable.tabbar_star_inactive);
                break;
            case HomepageBottomTabbar$TabType.HOT:
                ((HomepageBottomTabbar$NormalTabItem) item).setIconResources(R.drawable.tabbar_message_active,
                        R.drawable.tabbar_message_inactive);
                break;
            case HomepageBottomTabbar$TabType.PROFILE:
                ((HomepageBottomTabbar$ProfileTabItem) item).setIconResources(R.drawable.tabbar_profile_active,
                        R.drawable.tabbar_profile_inactive);
                break;
            }
            item.getView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The flag in this bundle marks a user click. selectTab passes null args
                    // instead, so the listener can tell the two apart.
                    bundle.putBoolean("arg_select_tab_by_user_click", true);
                    setSelectedTab(item.type, bundle);
                }
            });
            addView(tabItems[i].getView());
        }
    }

    /**
     * All tabs go inactive first. Then the first tab whose type matches is activated and reported.
     * For an unknown type, every tab stays inactive and the listener is not called.
     */
    final void setSelectedTab(int type, Bundle args) {
        for (int i = 0; i < tabItems.length; i++) {
            tabItems[i].applyInactiveIcon();
        }
        HomepageBottomTabbar$BaseTabItem tabItem = null;
        for (HomepageBottomTabbar$BaseTabItem item : tabItems) {
            if (item.type == type) {
                tabItem = item;
                break;
            }
        }
        if (tabItem != null) {
            tabItem.applyActiveIcon();
            if (tabItemClickListener != null) {
                tabItemClickListener.onTabSelected(tabItem.type, args);
            }
        }
    }

    public final void setTabItemClickListener(TabItemClickListener listener) {
        tabItemClickListener = listener;
    }

    /**
     * This is the programmatic path. The listener still gets onTabSelected, but with null args.
     */
    public final void selectTab(int type) {
        setSelectedTab(type, null);
    }

    /**
     * The HOT code doubles as the array index, since init puts the HOT tab at index 2.
     */
    public final void setBadgeCount(int count) {
        ((HomepageBottomTabbar$NormalTabItem) tabItems[HomepageBottomTabbar$TabType.HOT]).setCount(count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Context context = getContext();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int paddingTop = (int)getResources().getDimension(R.dimen.base_tabbar_icon_top_padding);
        // Integer division into five slots. A width of 1080 gives 216 per slot, and 1082 also
        // gives 216, leaving the extra pixels unused on the right.
        int itemWidth = (r - l) / (tabItems.length + 1);
        // the publisher tab takes the middle slot, the other tabs are laid out around it
        int target = tabItems.length / 2;
        // With four tabs, target is 2, so the publisher fills x 432 to 648 at a width of 1080. It
        // starts at the top, while the tabs start at paddingTop.
        publisherTab.getView().layout(target * itemWidth, 0, (target+1) * itemWidth, height);
        // The slot comes from each tab's type, not its array index. Slot 2 is skipped because the
        // publisher holds it.
        for (int i = 0; i < tabItems.length; i++) {
            switch (tabItems[i].type) {
            case HomepageBottomTabbar$TabType.NEWS:
                tabItems[i].getView().layout(0, paddingTop, itemWidth * 1, height);
                break;
            case HomepageBottomTabbar$TabType.MEMBERS:
                tabItems[i].getView().layout(itemWidth * 1, paddingTop, itemWidth * 2, height);
                break;
            case HomepageBottomTabbar$TabType.HOT:
                tabItems[i].getView().layout(itemWidth * 3, paddingTop, itemWidth * 4, height);
                break;
            case HomepageBottomTabbar$TabType.PROFILE:
                tabItems[i].getView().layout(itemWidth * 4, paddingTop, itemWidth * 5, height);
                break;
            }
        }

    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxwidth = MeasureSpec.getSize(widthMeasureSpec);
        // maxwidth / 5 is already an integer division, so each child gets the same truncated width
        // that onLayout computes.
        int itemWidth = Math.round(maxwidth / (tabItems.length + 1));
        for (int i = 0; i < tabItems.length; i++) {
            switch (tabItems[i].type) {
            case HomepageBottomTabbar$TabType.NEWS:
            case HomepageBottomTabbar$TabType.MEMBERS:
            case HomepageBottomTabbar$TabType.HOT:
                ((HomepageBottomTabbar$NormalTabItem)tabItems[i]).getView().measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tabbarHeight, MeasureSpec.EXACTLY));
                break;
            case HomepageBottomTabbar$TabType.PROFILE:
                ((HomepageBottomTabbar$ProfileTabItem)tabItems[i]).getView().measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tabbarHeight, MeasureSpec.EXACTLY));
                break;
            }
        }
        publisherTab.getView().measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(tabbarHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(maxwidth,tabbarHeight);
    }

    /**
     * NEWS is index 0, so this targets the first tab. Showing the dot hides its count.
     */
    public final void showFirstTabDot() {
        ((HomepageBottomTabbar$NormalTabItem) tabItems[HomepageBottomTabbar$TabType.NEWS]).showDot();
    }

    public final void hideFirstTabDot() {
        ((HomepageBottomTabbar$NormalTabItem) tabItems[HomepageBottomTabbar$TabType.NEWS]).hideBadge();
    }

    /**
     * This targets the HOT tab at index 2, which is the same tab setBadgeCount updates.
     */
    public final void hideSecondTabBadge() {
        ((HomepageBottomTabbar$NormalTabItem) tabItems[HomepageBottomTabbar$TabType.HOT]).hideBadge();
    }

    public interface TabItemClickListener {

        public void onTabSelected(int type, Bundle args);

        public void onPublisherClick();

        public void onPublisherRelease();

    }
}
