/*
 * Shows an album's photos as a news-feed style list that opens on a given entry and supports
 * pull-to-refresh and automatic load-more. onCreate reads the starting position, the initial feed
 * list and the inbox id from args, and takes the theme and owner ids from the first feed item.
 * onCreateView builds the pull-to-refresh list with a NewsfeedAdapter over that list and scrolls
 * to the starting position. onRefresh and onLoadMore set the two mode flags and request photos
 * through responseListener. The response handler then reads those flags and inboxId and updates
 * the adapter and refreshListView.
 */
package com.meltavex.photo.android.ui.album.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.List;

/**
 * 查看相册，相册内的照片以newfeed列表的方式显示
 */
public class AlbumSmallFeedFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {
    /**
     * Package-private, like adapter, the two flags and inboxId, so the response handler can reach
     * them.
     */
    RenrenPullToRefreshListView refreshListView;
    private ListView listView;
    NewsfeedAdapter adapter;

    boolean isRefreshing;
    boolean isLoadingMore;
    // 列表中大图相片的位置
    private int feedPosition;
    private List feedList;
    private long feedId;
    private long userId;
    int inboxId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            feedPosition = args
                    .getInt("value_current_feed_position");
            feedList = (List) args.getSerializable("value_all_feed_list");
            // Needs a non-empty value_all_feed_list: an empty or missing list fails here.
            feedId = ((NewsfeedItem) feedList.get(0)).themeId;
            userId = ((NewsfeedItem) feedList.get(0)).ownerId;
            // Starting load-more cursor; each successful response replaces it with max_inbox_id.
            inboxId = args.getInt("value_inbox_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.photo_list_feed_fragment, null);
        refreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.pull_to_refresh_listview);
        refreshListView.setOnPullDownListener(this);
        refreshListView.setOnPullEventListener(new AlbumSmallFeedFragment$1(this));
        refreshListView.setAutoLoadMoreEnabled(true);
        listView = (ListView)mContentView.findViewById(R.id.newfeed_list_view);
        listView = refreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new NewsfeedAdapter(getActivity(), feedList, 3);

        listView.setAdapter(adapter);
        listView.setSelection(feedPosition);
        initTitleBar();
        setTitle("相册");

        return mContentView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }

    @Override
    public final void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // Refresh passes 0 where load-more passes the current inboxId, and 1 where load-more
        // passes 0.
        ServiceProvider.requestThemePhotos(feedId, userId, 10, 0, 1, responseListener);
    }

    @Override
    public final void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        ServiceProvider.requestThemePhotos(feedId, userId, 10, inboxId, 0, responseListener);
    }
    private INetResponse responseListener = new AlbumSmallFeedFragment$2(this);
    @Override
    protected final void scrollToTop() {
        super.scrollToTop();
        listView.setSelection(0);
    }

}
