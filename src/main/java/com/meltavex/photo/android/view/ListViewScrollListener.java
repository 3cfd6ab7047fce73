/*
 * Watches a ListView's scrolling and does two things. It asks the pull-to-refresh view to load
 * more once the bottom comes near. It also holds the adapter refresh until scrolling stops. The
 * previous-position fields carry state from one onScroll call to the next, so each crossing toward
 * the end triggers only once.
 */
package com.meltavex.photo.android.view;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.photo.android.utils.img.ImageLoader;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

/**
 * 两处优化: 
 * 1) 无feed可刷的时候, 不停的触发加载更多, 影响体验 
 * 2) 避免拖动太快的时候,还在滑动,就开始刷dataset,造成卡
 */
public class ListViewScrollListener implements OnScrollListener, OnTouchListener {

    /**
     * This holds firstVisibleItem + visibleItemCount, a count one past the last visible index. The
     * -1 start value keeps the first call from passing the threshold test.
     */
    private int previousLastVisibleItem = -1;
    private int previousTotalItemCount = -1;
    BaseAdapter adapter;
    private RenrenPullToRefreshListView pullToRefreshView;
    private Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * With the default 0, only the exact end of the list triggers loading.
     */
    protected int threshold = 0;
    
    public ListViewScrollListener(BaseAdapter adapter,
            RenrenPullToRefreshListView pullToRefreshView) {
        this.adapter = adapter;
        this.pullToRefreshView = pullToRefreshView;

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof ListView) {
            // The test fires on a new arrival at the end, or on first entering the threshold zone.
            // For example, with threshold 5 and 40 items: moving last from 34 to 35 fires, since
            // 35+5>=40 and 34+5<40. Moving from 35 to 36 does not fire, since the old value 35+5
            // was not below 40.
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            
            if (lastVisibleItem == totalItemCount 
                    && lastVisibleItem != previousLastVisibleItem
                    ||(lastVisibleItem + threshold >= totalItemCount && (previousLastVisibleItem  + threshold)
                            < previousTotalItemCount))
                    {
                // Without a pull-to-refresh view, the positions are still tracked but nothing is
                // loaded.
                if(pullToRefreshView != null)
                    pullToRefreshView.checkLoadMore();
            }
            previousLastVisibleItem = lastVisibleItem;
            previousTotalItemCount = totalItemCount;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.sDebugMode = true;
                // Posting to the main looper runs notifyDataSetChanged after this callback
                // returns. The refresh therefore happens only once the list goes idle, never
                // during a touch scroll or fling.
                handler.post(new Runnable() {
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                ImageLoader.sDebugMode = false;
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.sDebugMode = false;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
