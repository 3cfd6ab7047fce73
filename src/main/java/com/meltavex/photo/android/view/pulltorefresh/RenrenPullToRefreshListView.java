/*
 * Adds a "load more" footer to a pull-to-refresh list and sends both pull refreshes and load-more
 * requests to one OnPullDownListener. init inflates the footer, hooks the footer click and the
 * base class's refresh and last-item-visible listeners, then adds the footer to the inner
 * ListView. A load-more request sets autoLoadMoreLoading, swaps the footer text for a progress bar
 * and calls onLoadMore. The flag blocks further requests until onLoadComplete clears it on the UI
 * thread. Most of the short public methods near the end are alternate names for a few operations.
 */
package com.meltavex.photo.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.photo.android.R;

public class RenrenPullToRefreshListView extends PullToRefreshListView
{
    private Context mContext;
    /**
     * Set when a load-more request starts and cleared only by onLoadComplete; while it is true,
     * footer taps, last-item events and checkLoadMore all do nothing.
     */
    boolean autoLoadMoreLoading = false;
    /**
     * Gates only the scroll trigger and checkLoadMore; a footer tap does not check it.
     */
    boolean autoLoadMoreEnabled = false;
    TextView loadMoreText;
    ProgressBar loadMoreProgress;
    private View footerView;
    private LinearLayout footerLayout;
    /**
     * May be null: every call on it is guarded, so requests made before it is set change the
     * footer but reach no one.
     */
    RenrenPullToRefreshListView.OnPullDownListener pullDownListener;
    
    public RenrenPullToRefreshListView(Context context)
    {
        super(context);
        // Passing null attrs means init skips the colour overrides, so the footer keeps the
        // colours from its layout.
        init(context, null);
    }
    
    public RenrenPullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Non-null attrs make init apply the load-more background and text colours to the footer.
        init(context, attrs);
    }
    
    public RenrenPullToRefreshListView(Context context, Mode mode)
    {
        super(context, mode);
        init(context, null);
    }
    
    public RenrenPullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle)
    {
        super(context, mode, animStyle);
        init(context, null);
    }
    
    private void init(Context context, AttributeSet attrs)
    {
        mContext = context;
        // Replaces any mode given to a constructor, so only pulling from the top refreshes until
        // setPullRefreshEnabled changes it.
        setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        
        footerView = LayoutInflater.from(mContext).inflate(R.layout.new_dim_view, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.auto_load_more_root);
        footerView.findViewById(R.id.auto_load_more_hint_group);
        loadMoreText = (TextView) footerView.findViewById(R.id.auto_load_more_text);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.auto_load_more_progress);
        
        
        // Manual load more: the only guard is the loading flag, so a tap works even when automatic
        // loading is off. The text is made INVISIBLE rather than GONE, so the footer keeps its
        // size while the progress bar shows.
        footerView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v) {
                if(!autoLoadMoreLoading) {
                    autoLoadMoreLoading = true;
                    loadMoreText.setVisibility(View.INVISIBLE);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    
                    if(pullDownListener != null) {
                        pullDownListener.onLoadMore();
                    }
                }
            }
        });
        if(attrs != null) {
            footerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.blog_auto_load_more_background_color));
            loadMoreText.setTextColor(mContext.getResources().getColor(R.color.blog_auto_load_more_text_color));
            
            
        }
        
        // The footer view stays in the list from here on; enabling and disabling only toggle the
        // visibility of footerLayout inside it.
        refreshableView.addFooterView(footerView);

        // Sets the base class's listener field directly, forwarding a completed pull to
        // pullDownListener.onRefresh.
        onRefreshListener = new OnRefreshListener(){

            @Override
            public final void onRefresh() {
                if(pullDownListener != null) {
                    pullDownListener.onRefresh();
                }
                
            }
            
        };
        
        onRefreshListener2 = null;
        
        
        // Scroll trigger: it fires only with automatic loading on, no request in flight, and a
        // list longer than the screen, so a short list that fits does not load more on its own.
        onLastItemVisibleListener = new OnLastItemVisibleListener(){

            @Override
            public final void onLastItemVisible() {
                new StringBuilder("onLastItemVisible isAutoLoadMoreEnabled = ").append(autoLoadMoreEnabled).append(" isAutoLoadMoreLoading = ").append(autoLoadMoreLoading).append(" isFillScreenItem = ").append(isFillScreen());
                if(autoLoadMoreEnabled && !autoLoadMoreLoading && isFillScreen()) {
                    autoLoadMoreLoading = true;
                    loadMoreText.setVisibility(View.INVISIBLE);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    if(pullDownListener != null) {
                        pullDownListener.onLoadMore();
                    }
                }
            }
            
        };
        
        
    }

    // true when the list holds more items than are visible on screen
    final boolean isFillScreen() {
        final ListView lv = refreshableView;
        final int first = lv.getFirstVisiblePosition();
        final int lastVisibleItem = lv.getLastVisiblePosition()- lv.getFooterViewsCount();
        int last = lv.getCount()-lv.getFooterViewsCount();

        // Footers are left out of both counts. Example: positions 0 to 6 visible, one footer, 21
        // items in all gives 5 - 0 + 1 = 6 < 20, so true. With 6 items (footer included) all
        // visible, the result is 5 < 5, so false.
        return (lastVisibleItem - first +1) < last;
    }
    
    
    public final void setOnPullDownListener(RenrenPullToRefreshListView.OnPullDownListener listener){
        pullDownListener = listener;
    }
    /**
     * Enabling always returns to pull-from-start, whatever mode a constructor was given.
     */
    public final void setPullRefreshEnabled(boolean enabled) {
        if(enabled) {
            setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
    public final void setAutoLoadMoreEnabled(boolean enabled) {
        autoLoadMoreEnabled = enabled;
        
        // Visibility is changed only when it differs, and a hidden footer uses GONE so it takes no
        // space in the list.
        if(enabled && footerLayout != null && footerLayout.getVisibility() != View.VISIBLE) {
            footerLayout.setVisibility(View.VISIBLE);
        } else if(!enabled &&footerLayout != null && footerLayout.getVisibility() == View.VISIBLE) {
            footerLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Runs the same checks as the scroll trigger, so a caller can start loading after new data
     * arrives without waiting for another scroll event.
     */
    public final void checkLoadMore()
    {
        new StringBuilder("onLastItemVisible isAutoLoadMoreEnabled = ").append(autoLoadMoreEnabled).append(" isAutoLoadMoreLoading = ").append(autoLoadMoreLoading).append(" isFillScreenItem = ").append(isFillScreen());
        if(autoLoadMoreEnabled && !autoLoadMoreLoading && isFillScreen()) {
            autoLoadMoreLoading = true;
            loadMoreText.setVisibility(View.INVISIBLE);
            loadMoreProgress.setVisibility(View.VISIBLE);
            if(pullDownListener != null) {
                pullDownListener.onLoadMore();
            }
        }
    }
    
    public final void enableAutoLoadMore()
    {
        autoLoadMoreEnabled = true;
        // Same effect as setAutoLoadMoreEnabled(true).
        if(footerLayout != null && footerLayout.getVisibility() != View.VISIBLE) {
            footerLayout.setVisibility(View.VISIBLE);
        }
    }
    public final void disableAutoLoadMore()
    {
        autoLoadMoreEnabled = false;
        // Same effect as setAutoLoadMoreEnabled(false).
        if(footerLayout != null && footerLayout.getVisibility() == View.VISIBLE) {
            footerLayout.setVisibility(View.GONE);
        }
    }
    
    
    public final void onLoadComplete(){
        // Posted to the view so the flag and the footer views change on the UI thread. Until the
        // runnable runs, autoLoadMoreLoading stays true and new requests are still refused.
        post(new Runnable(){
            public void run() {
                autoLoadMoreLoading = false;
                loadMoreText.setVisibility(View.VISIBLE);
                
                loadMoreProgress.setVisibility(View.INVISIBLE);
            }
        });
    }
    
    // Names the screens call for the members above.
    public final ListView getListView() { return refreshableView; }
    public final void stopRefresh() { onRefreshComplete(); }
    public final void refreshComplete() { onRefreshComplete(); }
    public final void pullDownRefresh() { setRefreshing(); }
    public final void startRefresh() { setRefreshing(); }
    /**
     * Each of these maps to onLoadComplete, enableAutoLoadMore or disableAutoLoadMore. Showing the
     * footer therefore also turns on the scroll trigger, and hiding it turns that trigger off.
     */
    public final void onLoadMoreComplete() { onLoadComplete(); }
    public final void loadMoreComplete() { onLoadComplete(); }
    public final void showLoadMoreFooter() { enableAutoLoadMore(); }
    public final void enableLoadMore() { enableAutoLoadMore(); }
    public final void hideLoadMoreFooter() { disableAutoLoadMore(); }
    public final void hideFooterView() { disableAutoLoadMore(); }
    public final void disableLoadMore() { disableAutoLoadMore(); }
    public final void setLoadMoreEnabled(boolean enabled) { setAutoLoadMoreEnabled(enabled); }
    public final void setPullDownEnabled(boolean enabled) { setPullRefreshEnabled(enabled); }
    public final void setRefreshEnabled(boolean enabled) { setPullRefreshEnabled(enabled); }

    /**
     * onLoadMore can come from a footer tap, the last-item event or checkLoadMore; the host must
     * call onLoadComplete afterwards or no further load-more will fire.
     */
    public interface OnPullDownListener{
        void onRefresh();
        void onLoadMore();
    }

}
