package com.meltavex.photo.android.ui.discover.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The tab row over a pager: the child views named by id are the tabs in page order; a tap on a tab shows its page
 * and the tab of the page that shows is selected.
 */
public class DiscoverTabPageIndicator extends LinearLayout {
    private int[] tabViewIds = new int[0];
    private ViewPager viewPager;

    public DiscoverTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTabViewIds(int[] ids) {
        tabViewIds = ids;
        for (int i = 0; i < ids.length; i++) {
            final int page = i;
            View tab = findViewById(ids[i]);
            if (tab != null) {
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null && viewPager.getAdapter() != null
                                && page < viewPager.getAdapter().getCount()) {
                            viewPager.setCurrentItem(page);
                        }
                    }
                });
            }
        }
    }

    public final void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabViewIds.length; i++) {
            View tab = findViewById(tabViewIds[i]);
            if (tab != null) {
                tab.setSelected(i == position);
            }
        }
    }
}
