/*
 * Pages through feed items with one fragment per item id, each fragment created from its id.
 * Whenever a different page becomes current, the adapter tells the log listener. When that page is
 * the last one, it also asks the load-more listener for more items.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.meltavex.photo.android.ui.newsfeed.ui.FeedTerminalNewFragment;

import java.util.ArrayList;

public class FeedTerminalSlidingPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Starts at -1 so that the first page made primary always counts as new.
     */
    private int lastNotifiedPosition = -1;
    private ArrayList itemIds;
    private int currentPosition;
    private FeedTerminalSlidingPageAdapter$ILoadMore loadMoreListener;
    private FeedTerminalSlidingPageAdapter$IAddLog addLogListener;

    public FeedTerminalSlidingPageAdapter(FragmentManager fm,
                                          ArrayList itemIds, FeedTerminalSlidingPageAdapter$ILoadMore loadMoreListener,
                                          FeedTerminalSlidingPageAdapter$IAddLog iAddLog) {
        super(fm);
        this.itemIds = itemIds;
        this.loadMoreListener = loadMoreListener;
        this.addLogListener = iAddLog;
    }

    @Override
    public int getCount() {
        return itemIds != null ? itemIds.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position past the end of the list; every element must be a Long.
        return itemIds != null && position < itemIds.size() ? FeedTerminalNewFragment
                .newInstance((Long) itemIds.get(position)) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate all pages on notifyDataSetChanged, so a
        // changed id list shows up.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        this.currentPosition = position;

        // The pager calls setPrimaryItem again and again for the same page, so the listeners fire
        // only when the position differs from the last one notified. With 5 ids, reaching position
        // 4 fires onLoadMore once; staying there after more ids arrive fires nothing more.
        if (currentPosition != lastNotifiedPosition && itemIds != null
                && position < itemIds.size()) {
            lastNotifiedPosition = currentPosition;
            if (addLogListener != null) {
                addLogListener.onPageSelected();
            }
            if (currentPosition == itemIds.size() - 1 && loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
    }
}
