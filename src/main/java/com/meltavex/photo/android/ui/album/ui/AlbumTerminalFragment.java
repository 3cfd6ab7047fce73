/*
 * Shows an album's photos in a grid of three per row, using AlbumPhotoListAdapter inside a
 * pull-to-refresh list. onCreate reads the theme and owner ids from args and resets inboxId to 0.
 * onCreateView builds the list with an empty adapter and sends the first request for 24 photos.
 * onRefresh and onLoadMore set the mode flags before each request, and the response handler reads
 * them to choose between replacing and appending photos.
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
import com.meltavex.photo.android.ui.album.adapter.AlbumPhotoListAdapter;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

/**
 * 用每行3张的九宫格方式来显示相册内的图片
 */
public class AlbumTerminalFragment extends BaseFragment implements PullToRefreshBase.OnPullEventListener,
        RenrenPullToRefreshListView.OnPullDownListener {
    RenrenPullToRefreshListView refreshListView;
    private ListView listView;
    AlbumPhotoListAdapter adapter;
    private long themeId;
    private long userId;
    /**
     * Load-more cursor; the response handler updates it from max_inbox_id and also passes it to
     * the adapter.
     */
    int inboxId;
    boolean isRefreshing;
    boolean isLoadingMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            themeId = args.getLong("value_theme_id");
            userId = args.getLong("value_owner_id");
        }
        inboxId = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.photo_list_fragment, null);
        initTitleBar();
        setTitle("相册");

        refreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.album_photo_list);
        refreshListView.setOnPullDownListener(this);
        refreshListView.setOnPullEventListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts with an empty list, which the adapter shows as no rows until the first response
        // arrives.
        adapter = new AlbumPhotoListAdapter(getActivity(), new ArrayList());

        listView.setAdapter(adapter);
        // Both flags are still false here, so the first response replaces the empty photo list and
        // completes no indicator.
        ServiceProvider.requestThemePhotos(themeId, userId, 24, inboxId, 1, responseListener);
        return mContentView;
    }
    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {
    }
    @Override
    public final void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // A refresh starts from 0 rather than from the saved inboxId, and its response replaces
        // every photo.
        ServiceProvider.requestThemePhotos(themeId, userId, 24, 0, 1, responseListener);
    }
    @Override
    public final void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        // Continues from the last max_inbox_id, and its response appends new rows after the
        // existing ones.
        ServiceProvider.requestThemePhotos(themeId, userId, 24, inboxId, 0, responseListener);
    }
    private INetResponse responseListener = new AlbumTerminalFragment$1(this);
}
