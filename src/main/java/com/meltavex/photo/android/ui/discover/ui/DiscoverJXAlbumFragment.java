/*
 * Shows a pull-to-refresh list of albums for the tag passed as the "tag_name" argument, fetched
 * page by page through ServiceProvider.requestHotTagInfo at 20 items per request. onCreateView
 * builds the list and sends the first request, onRefresh restarts from cursor 0 and onLoadMore
 * continues from minId, and all three share finalResponseCallback. The flags isRefreshing and
 * isLoadingMore are set before each request and tell the callback whether to replace or extend the
 * list. The callback then clears them, stores the next cursor and the has-more flag, and switches
 * auto load-more and the empty view to match.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.DiscoverAblumAdapter;
import com.meltavex.photo.android.ui.discover.parse.DiscoverAblumParse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.TitleBarHelper;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;

public class DiscoverJXAlbumFragment extends BaseFragment implements View.OnClickListener, TitleBarHelper, OnPullDownListener {

    /**
     * Used both as the title text and as the request key; it stays null when the arguments lack a
     * non-empty "tag_name".
     */
    private String tagName;
    RenrenPullToRefreshListView pullToRefreshListView;
    DiscoverAblumAdapter albumAdapter;
    private Context mContext;
    private ListView listView;
    RelativeLayout emptyView;
    /**
     * True only when the last successful reply carried has_more equal to 1, and it decides whether
     * auto load-more is switched on.
     */
    boolean hasMore = false;
    /**
     * Set by onCreateView, onRefresh and onLoadMore just before sending, each setting one flag and
     * clearing the other, and cleared again by the callback after the list is updated.
     */
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    /**
     * Paging cursor taken from the last successful reply's min_id, or 0 when the key is absent;
     * onLoadMore sends it, while onRefresh always sends 0.
     */
    long minId=0;
    /** Every album received since the last refresh, in the order the pages arrived. */
    private ArrayList loadedAlbums = new ArrayList();

    public static void launch(Context context, Bundle bundle) {
        TerminalActivity.start(context, DiscoverJXAlbumFragment.class, bundle);
    }


    /**
     * The reply is cast to JsonObject, and all list and view updates run inside a Runnable posted
     * to AppInfo's handler.
     */
    private INetResponse finalResponseCallback = new INetResponse() {

        @Override
        public final void onResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
            jsonValue.toJson();
            final JsonObject jsonObject = (JsonObject) jsonValue;
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != jsonObject) {
                        // The reply is parsed only when the error handler accepts it, and
                        // otherwise the else branch ends both indicators; inside, only code 0
                        // changes anything, so any other code leaves the list, cursor and flags as
                        // they were.
                        if (ServiceError.handleResponseWithToast(jsonObject, true)) {
                            int code = (int) jsonObject.getNum("code");
                            if (code == 0) {
                                // The cursor is saved before parsing so that the next onLoadMore
                                // continues after this page; a reply without min_id resets it to
                                // 0.
                                minId = jsonObject.getNum("min_id", 0L);

                                ArrayList albums = new ArrayList();
                                albums = DiscoverAblumParse.parseAlbums(jsonObject);
                                // A missing has_more reads as -1, so it counts as no more pages,
                                // the same as any value other than 1.
                                if ((int) jsonObject.getNum("has_more", -1L) == 1) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }

                                // On refresh the shown albums are replaced by this page alone:
                                // loadedAlbums gets its own copy and the adapter receives the
                                // parsed list, so the two are distinct objects.
                                if (isRefreshing) {
                                    pullToRefreshListView.onRefreshComplete();
                                    loadedAlbums = new ArrayList(albums);
                                    albumAdapter.replaceAlbums(albums);
                                } else if (isLoadingMore) {
                                    pullToRefreshListView.onLoadComplete();
                                    // Load-more appends the new page to the albums already
                                    // loaded and hands the whole list to the adapter.
                                    loadedAlbums.addAll(albums);
                                    // Example: with 20 albums loaded and a page of 20,
                                    // loadedAlbums grows to 40 and the adapter receives a fresh
                                    // 40-item copy, so the adapter is never handed loadedAlbums
                                    // itself.
                                    albumAdapter.replaceAlbums(new ArrayList(loadedAlbums));
                                }

                                // With more pages the empty view is hidden outright; without them
                                // it is shown only when the adapter has no rows, for example after
                                // a refresh returns zero albums with has_more 0.
                                if (hasMore) {
                                    emptyView.setVisibility(View.GONE);
                                    pullToRefreshListView.enableAutoLoadMore();
                                } else {
                                    pullToRefreshListView.disableAutoLoadMore();

                                    if ((albumAdapter != null) && (albumAdapter.getCount() > 0)) {
                                        emptyView.setVisibility(View.GONE);
                                    }

                                    else if ((albumAdapter != null) && (albumAdapter.getCount() == 0)) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The flags are cleared only after the list update, because the
                                // branch above depends on them; the next request sets them again.
                                if (isLoadingMore) {
                                    isLoadingMore = false;
                                }
                                if (isRefreshing) {
                                    isRefreshing = false;
                                }
                                // sync auto load-more and the empty view with the paging state
                                if (hasMore) {
                                    pullToRefreshListView.enableAutoLoadMore();
                                } else if (!hasMore && (albumAdapter != null) && (albumAdapter.getCount() == 0)) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    pullToRefreshListView.disableAutoLoadMore();
                                } else if (!hasMore) {
                                    pullToRefreshListView.disableAutoLoadMore();
                                }

                            }
                        } else {
                            // When the error handler rejects the reply, both the refresh and
                            // load-more indicators are ended whichever was pending, the flags and
                            // cursor stay as they were, and auto load-more is restored from the
                            // previous hasMore.
                            pullToRefreshListView.onRefreshComplete();
                            pullToRefreshListView.onLoadComplete();
                            pullToRefreshListView.disableAutoLoadMore();
                            if (hasMore) {
                                pullToRefreshListView.enableAutoLoadMore();
                            } else if (!hasMore && (albumAdapter != null) && (albumAdapter.getCount() == 0)) {
                                emptyView.setVisibility(View.VISIBLE);
                                pullToRefreshListView.disableAutoLoadMore();
                            } else if (!hasMore) {
                                pullToRefreshListView.disableAutoLoadMore();
                            }
                        }
                    }
                }
            });
        }

    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle or an empty tag_name leaves tagName null.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("tag_name"))) {
            this.tagName = bundle.getString("tag_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        mContentView = inflater.inflate(R.layout.discover_imagebase_fragment, null);
        initTitleBar();
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.view_pulllistview);
        emptyView = (RelativeLayout) mContentView.findViewById(R.id.view_nodate);
        // Auto load-more is allowed but kept off until a reply reports more pages.
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.disableAutoLoadMore();
        pullToRefreshListView.setOnPullDownListener(this);
        listView = pullToRefreshListView.getListView();
        listView.setClipToPadding(true);
        // The adapter starts empty, and the first reply fills it through the refresh branch
        // because isRefreshing is set just before the request.
        ArrayList list=new ArrayList();
        albumAdapter = new DiscoverAblumAdapter(mContext, list);
        listView.setAdapter(albumAdapter);
        isRefreshing = true;
        isLoadingMore = false;
        hasMore = false;
        // The first page uses the current minId, which is 0 on a fresh instance.
        ServiceProvider.requestHotTagInfo(tagName, minId, 20, finalResponseCallback);
        return mContentView;

    }

    @Override
    public final View createTitleView(Context context, ViewGroup viewGroup) {
        // Middle ellipsizing keeps both ends of a long tag name visible.
        TextView title = (TextView) super.createTitleView(context, viewGroup);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setText(tagName);
        return title;
    }

    @Override
    public final void onRefresh() {
        // Starting over from cursor 0 makes the reply replace the list instead of extending it.
        isRefreshing = true;
        isLoadingMore = false;
        ServiceProvider.requestHotTagInfo(tagName, 0L, 20, finalResponseCallback);
    }

    @Override
    public final void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        // Continues from the cursor of the last successful reply.
        ServiceProvider.requestHotTagInfo(tagName, minId, 20, finalResponseCallback);
    }
}
