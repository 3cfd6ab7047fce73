/*
 * Shows the user's liked content in one pull-to-refresh list whose header holds a count, two tabs
 * and an empty notice. onCreateView builds the views, creates both adapters and starts the first
 * request. onRefresh and onLoadMore set the isRefreshing and isLoadingMore flags before each
 * request, and the response runnable reads those flags to replace or append data. Both adapters
 * are fed from the same response, so switching tabs only swaps the list's adapter without a new
 * request. The handler field finishes the refresh and failure states on the main thread.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.hashtag.adapter.HashTagPhotoListAdapter;
import com.meltavex.photo.android.ui.newsfeed.adapter.FeedListAdapter;
import com.meltavex.photo.android.ui.newsfeed.adapter.FeedListAdapter$OnAdapterDataEmptyListener;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SettingLikesTerminalFragment extends BaseFragment implements View.OnClickListener, FeedListAdapter$OnAdapterDataEmptyListener, RenrenPullToRefreshListView.OnPullDownListener {
    RenrenPullToRefreshListView pullToRefreshListView;
    TextView countText;
    private boolean isPhotoTab = true;
    /**
     * Paging cursor taken from the last response's current_id; 0 asks for the first page.
     */
    long nextId;
    /**
     * After onRefresh or onLoadMore at most one of these two flags is true, and the response
     * handler uses them to choose between replacing and appending.
     */
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    boolean hasMore;
    private View headerView;
    private ListView listView;
    private ImageView feedTabIcon;
    private View indicatorView;
    private ImageView likesTabIcon;
    private View tabUnderline;
    private ListViewPreloadScrollListener photoScrollListener = null;
    private ListViewPreloadScrollListener feedScrollListener = null;
    RelativeLayout emptyView;
    private TextView emptyText;
    private ImageView emptyIcon;
    private int scrollTop;
    HashTagPhotoListAdapter photoAdapter;
    FeedListAdapter feedAdapter;
    /**
     * Shared list: both adapters receive it in initAdapters, and each refresh clears and refills
     * it in place.
     */
    List feedList;
    private List photoList;
    /**
     * Total shown in the header; the response handler may replace it with the parsed count when
     * the server reports one page or less.
     */
    long feedCount;
    /**
     * A single listener serves every request, so each response is applied according to the flags
     * set when it is handled, not when it was sent.
     */
    private INetResponse responseListener = new SettingLikesTerminalFragment$1(this);

    /**
     * Turns auto-load on while pages remain; otherwise turns it off and shows the empty notice
     * when the given adapter exists and is empty. Example: with hasMore false, a zero-count
     * adapter shows the notice, while a null adapter only turns auto-load off.
     */
    final void updateLoadingState(BaseAdapter adapter) {
        if (hasMore) {
            pullToRefreshListView.enableAutoLoadMore();
        } else if (!hasMore && adapter != null && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshListView.disableAutoLoadMore();
        } else if (!hasMore) {
            pullToRefreshListView.disableAutoLoadMore();
        }
    }

    /**
     * Each call makes fresh lists, so data held by earlier adapters is dropped; the adapter
     * attached matches isPhotoTab.
     */
    private void initAdapters() {
        photoList = new ArrayList();
        feedList = new ArrayList();
        photoAdapter = new HashTagPhotoListAdapter(mActivity, photoList, feedList, 3, true);
        feedAdapter = new FeedListAdapter(mActivity, feedList, 1);
        if (isPhotoTab) {
            listView.setAdapter(photoAdapter);
        } else {
            listView.setAdapter(feedAdapter);
        }
    }

    private void loadData() {
        // Requests up to 24 items starting at nextId.
        ServiceProvider.requestUserLikeList(nextId, 24, responseListener);
    }

    @Override
    public final View getTitleView(Context context, ViewGroup viewGroup) {
        final TextView textView = (TextView) super.getTitleView(context, viewGroup);
        textView.setText(getResources().getString(R.string.lauded_content));
        return textView;
    }

    @Override
    public final void onRefresh() {
        // Resetting nextId restarts paging from the first page, so the response replaces the
        // current items.
        isRefreshing = true;
        isLoadingMore = false;
        nextId = 0;
        loadData();
    }

    @Override
    public final void onLoadMore() {
        // nextId is kept from the previous response, so the next page is fetched and appended.
        isLoadingMore = true;
        isRefreshing = false;
        loadData();
    }

    // Message 0: refresh finished, message 1: request failed
    Handler handler = new SettingLikesTerminalFragment$2(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.terminal_like_items_tab:
                // Each tab's scroll listener is created once and reused on later clicks.
                if (photoScrollListener == null) {
                    photoScrollListener = new ListViewPreloadScrollListener(photoAdapter, pullToRefreshListView, 4);
                }
                listView.setOnScrollListener(photoScrollListener);
                feedTabIcon.setImageResource(R.drawable.profile_tab_photo_on);
                indicatorView.setVisibility(View.VISIBLE);
                likesTabIcon.setImageResource(R.drawable.profile_tab_feed_off);
                tabUnderline.setVisibility(View.INVISIBLE);
                if (photoAdapter != null) {
                    if (photoAdapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else if (photoAdapter.getCount() == 0) {
                        emptyText.setText(getResources().getString(R.string.setting_no_like_content));
                        emptyIcon.setImageResource(R.drawable.empty_notice_icon);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Position 0 is the header view added in onCreateView. Recording its top
                    // offset and restoring it after setAdapter keeps the header where it was while
                    // the content below changes.
                    scrollTop = listView.getChildAt(0).getTop();
                    listView.setAdapter(photoAdapter);
                    listView.setSelectionFromTop(0, scrollTop);
                    photoAdapter.notifyDataSetChanged();
                } else {
                    // When no adapter exists, both are created and a fresh request is sent; the
                    // response flags are not changed here.
                    initAdapters();
                    loadData();
                }
                isPhotoTab = true;
                updateLoadingState(photoAdapter);
                break;

            case R.id.terminal_like_feed_items:
                // Records an analytics event before switching to the feed tab.
                UmengStatistics.onEvent(mActivity, "AD-1012");
                if (feedScrollListener == null) {
                    feedScrollListener = new ListViewPreloadScrollListener(feedAdapter, pullToRefreshListView, 4);
                }
                listView.setOnScrollListener(feedScrollListener);
                feedTabIcon.setImageResource(R.drawable.profile_tab_photo_off);
                indicatorView.setVisibility(View.INVISIBLE);
                likesTabIcon.setImageResource(R.drawable.profile_tab_feed_on);
                tabUnderline.setVisibility(View.VISIBLE);
                if (feedAdapter != null) {
                    if (feedAdapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else if (feedAdapter.getCount() == 0) {
                        emptyText.setText(getResources().getString(R.string.setting_no_like_content));
                        emptyIcon.setImageResource(R.drawable.empty_notice_icon);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    scrollTop = listView.getChildAt(0).getTop();
                    listView.setAdapter(feedAdapter);
                    listView.setSelectionFromTop(0, scrollTop);
                    feedAdapter.notifyDataSetChanged();
                } else {
                    initAdapters();
                    loadData();
                }
                isPhotoTab = false;
                updateLoadingState(feedAdapter);
                break;

            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.likes_fragment_layout, null);
        headerView = inflater.inflate(R.layout.likes_fragment_head_layout, null);
        initTitleBar();

        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.common_refresh_listview);
        countText = (TextView) headerView.findViewById(R.id.terminal_like_top_textview);
        feedTabIcon = (ImageView) headerView.findViewById(R.id.terminal_like_items_tab);
        indicatorView = headerView.findViewById(R.id.setting_img_indicator);
        likesTabIcon = (ImageView) headerView.findViewById(R.id.terminal_like_feed_items);
        tabUnderline = headerView.findViewById(R.id.terminal_like_feed_items_tab_underline);
        emptyIcon = (ImageView) headerView.findViewById(R.id.common_common_image_notice);
        emptyView = (RelativeLayout) headerView.findViewById(R.id.common_common_notice);
        emptyText = (TextView) headerView.findViewById(R.id.common_common_textview_notice);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // The empty notice is sized to 60% of the display height; a display 1920 pixels high gives
        // 1152.
        layoutParams.height = (int) (mActivity.getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        emptyView.setLayoutParams(layoutParams);
        countText.setText(mActivity.getResources().getString(R.string.tag_default_photo_count));

        // Auto-load is available but kept off until a response reports has_more.
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.disableAutoLoadMore();
        pullToRefreshListView.setOnPullDownListener(this);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.addHeaderView(headerView);
        initAdapters();
        // The first response takes the replace path and sends message 0, which ends the refresh
        // state and shows the count.
        isRefreshing = true;
        hasMore = false;
        loadData();
        UmengStatistics.onEvent(mActivity, "AD-1008");

        // Both tab icons route to onClick, which tells them apart by view id.
        feedTabIcon.setOnClickListener(this);
        likesTabIcon.setOnClickListener(this);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        feedAdapter.onDestroy();
    }
}
