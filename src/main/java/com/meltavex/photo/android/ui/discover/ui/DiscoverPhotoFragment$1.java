/*
 * Scroll listener for the photo list that keeps its superclass's preload behaviour and finishes a
 * pending return to the top, using the fragment's needScrollToTop flag.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

class DiscoverPhotoFragment$1 extends ListViewPreloadScrollListener
{
    private DiscoverPhotoFragment fragment;
    
    DiscoverPhotoFragment$1(DiscoverPhotoFragment fragment,
            BaseAdapter adapter, RenrenPullToRefreshListView listView, int maxItemPreloadEachTime) {
        // The superclass gets a preload count of 9, the same value the fragment passes in.
        super(adapter, listView, 9);
        this.fragment = fragment;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if(fragment.needScrollToTop) {
                if (fragment.listView.getFirstVisiblePosition() != 0) {
                    // A smooth scroll can stop before row 0. The next idle event then tries again,
                    // and the flag is cleared only once row 0 is the first visible row.
                    fragment.listView.smoothScrollToPosition(0); 
                } else {
                    fragment.needScrollToTop = false;
                }
            }                    
        } else if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // The user took over the scroll, so the pending return to the top is dropped.
            fragment.needScrollToTop = false;
        }
    }

}
