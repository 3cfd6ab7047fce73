/*
 * Shows a pull-to-refresh photo wall for the tag in the "tag_name" argument, fetched 27 items per
 * request through ServiceProvider.requestHotTagInfo. Each reply's "feeds" entries are parsed into
 * feed items and photo-wall items, which replace the adapter's contents on refresh and are
 * appended on load-more. Every request is numbered through responseFor, which hands its number to
 * finalResponseCallback through replySeq under the fragment's lock. The posted Runnable drops any
 * reply whose number no longer equals requestSeq, so only the latest request updates the wall.
 * isRefreshing and isLoadingMore, set before sending, choose between replace and append, and the
 * callback clears them and syncs auto load-more and the empty view with hasMore.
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
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.PhotoWallListAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.profile.utils.PhotoWallDataParse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.TitleBarHelper;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverJXPhotoFragment extends BaseFragment implements View.OnClickListener, TitleBarHelper, OnPullDownListener {

    private String tagName;
    RenrenPullToRefreshListView pullToRefreshListView;
    PhotoWallListAdapter photoWallAdapter;
    private Context mContext;
    private ListView listView;
    RelativeLayout emptyView;
    /**
     * Holds feed items that parallel the adapter's photo items; it is the same object handed to
     * the adapter constructor, so the callback changes it in place with clear and addAll and does
     * not reassign it.
     */
    ArrayList photoList;
    boolean hasMore = false;
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    /**
     * Paging cursor from the last successful reply's min_id, or 0 when absent; only onLoadMore
     * sends it, while refresh sends 0.
     */
    long minId=0;
    /**
     * Number of the latest request, raised on the UI thread each time one is sent; a reply to an
     * older request is dropped.
     */
    int requestSeq = 0;
    /**
     * Carries a reply's request number from responseFor into finalResponseCallback; it is written
     * and read while the fragment's monitor is held, so two replies arriving together cannot swap
     * numbers.
     */
    private int replySeq;

    public static void launch(Context context, Bundle bundle) {
        TerminalActivity.start(context, DiscoverJXPhotoFragment.class, bundle);
    }

    /**
     * Wraps the shared callback for one request. The lock covers both the write of replySeq and
     * the callback's copy of it into a local, and that copy is made before the Runnable is posted,
     * so each Runnable keeps its own number. Example: a refresh sends 2 and a load-more then sends
     * 3; when reply 2 runs, 2 != 3, so it is dropped.
     */
    private INetResponse responseFor(final int seq) {
        return new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                synchronized (DiscoverJXPhotoFragment.this) {
                    replySeq = seq;
                    finalResponseCallback.onResponse(iNetRequest, jsonValue);
                }
            }
        };
    }


    private INetResponse finalResponseCallback = new INetResponse() {

        @Override
        public final void onResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
            jsonValue.toJson();
            final JsonObject jsonObject = (JsonObject) jsonValue;
            // Read here while responseFor still holds the lock, since replySeq may change once the
            // lock is released.
            final int seq = replySeq;
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Compared on the handler against the latest number; a stale reply returns
                    // before it touches the flags or indicators, leaving them for the newer
                    // request's reply.
                    if (seq != requestSeq) {
                        return;
                    }
                    if (null != jsonObject) {
                        // The reply is parsed only when the error handler accepts it; within that,
                        // only code 0 changes the wall, cursor or flags.
                        if (ServiceError.handleResponseWithToast(jsonObject, true)) {
                            int code = (int) jsonObject.getNum("code");
                            if (code == 0) {
                                minId = jsonObject.getNum("min_id", 0L);
                                JsonArray jsonArray = jsonObject.getJsonArray("feeds");
                                ArrayList photoItems = new ArrayList();
                                List<NewsfeedItem> feedList = new ArrayList<NewsfeedItem>();
                                // A missing or empty feeds array yields two empty lists, which on
                                // refresh empties the wall.
                                if (null != jsonArray && jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {

                                        // Each entry gives a feed item and a photo item built from
                                        // the same JSON and that feed item, so both lists keep the
                                        // same length and order.
                                        NewsfeedItem newsfeedItem = NewsfeedDataParse.parseFeedItem((JsonObject) jsonArray.get(i));
                                        feedList.add(newsfeedItem);
                                        photoItems.add(PhotoWallDataParse.buildTalentItem((JsonObject) jsonArray.get(i), newsfeedItem));
                                    }
                                }
                                // A missing has_more reads as -1 and counts as no more pages.
                                if ((int) jsonObject.getNum("has_more", -1L) == 1) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }

                                // Refresh replaces the adapter's items and refills photoList,
                                // while load-more appends to both and keeps them aligned. Example:
                                // with 27 feed items held, a 27-item load-more page raises
                                // photoList to 54 and appends the same page to the adapter.
                                if (isRefreshing) {
                                    pullToRefreshListView.onRefreshComplete();
                                    photoWallAdapter.replaceItems(photoItems);
                                    photoList.clear();
                                    photoList.addAll(feedList);
                                } else if (isLoadingMore) {
                                    pullToRefreshListView.onLoadComplete();
                                    photoWallAdapter.appendItems(photoItems);
                                    photoList.addAll(feedList);
                                }

                                // With more pages the empty view is hidden; without them it is
                                // shown only when the adapter reports zero rows.
                                if (hasMore) {
                                    emptyView.setVisibility(View.GONE);
                                    pullToRefreshListView.enableAutoLoadMore();
                                } else {
                                    pullToRefreshListView.disableAutoLoadMore();

                                    if ((photoWallAdapter != null) && (photoWallAdapter.getCount() > 0)) {
                                        emptyView.setVisibility(View.GONE);
                                    }

                                    else if ((photoWallAdapter != null) && (photoWallAdapter.getCount() == 0)) {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The flags are cleared only after the replace-or-append branch
                                // has used them.
                                if (isLoadingMore) {
                                    isLoadingMore = false;
                                }
                                if (isRefreshing) {
                                    isRefreshing = false;
                                }
                                // sync auto load-more and the empty view with the paging state
                                if (hasMore) {
                                    pullToRefreshListView.enableAutoLoadMore();
                                } else if (!hasMore && (photoWallAdapter != null) && (photoWallAdapter.getCount() == 0)) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    pullToRefreshListView.disableAutoLoadMore();
                                } else if (!hasMore) {
                                    pullToRefreshListView.disableAutoLoadMore();
                                }

                            }
                        } else {
                            // On a reply the error handler rejects, both indicators are ended, the
                            // flags and cursor are kept, and auto load-more follows the previous
                            // hasMore.
                            pullToRefreshListView.onRefreshComplete();
                            pullToRefreshListView.onLoadComplete();
                            pullToRefreshListView.disableAutoLoadMore();
                            if (hasMore) {
                                pullToRefreshListView.enableAutoLoadMore();
                            } else if (!hasMore && (photoWallAdapter != null) && (photoWallAdapter.getCount() == 0)) {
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
        // A missing bundle or an empty tag_name leaves tagName null, which then becomes both the
        // title and the request key.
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
        // Auto load-more is allowed but stays off until a reply reports more pages.
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.disableAutoLoadMore();
        pullToRefreshListView.setOnPullDownListener(this);
        listView = pullToRefreshListView.getListView();
        listView.setClipToPadding(true);
        // list seeds the adapter's photo items, while photoList is also kept as a field so the
        // callback can update it.
        ArrayList list=new ArrayList();
        photoList=new ArrayList<Object>();
        photoWallAdapter = new PhotoWallListAdapter(mContext, list,photoList,9,false);
        listView.setAdapter(photoWallAdapter);
        isRefreshing = true;
        isLoadingMore = false;
        hasMore = false;
        // ++requestSeq raises the number before sending, so the first request is 1, and its reply
        // is applied only if no other request has been sent since.
        ServiceProvider.requestHotTagInfo(tagName, minId, 27, responseFor(++requestSeq));
        return mContentView;

    }

    @Override
    public void onDestroyView() {
        // The adapter's onDestroy runs before the base class tears down the view.
        photoWallAdapter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public final View createTitleView(Context context, ViewGroup viewGroup) {
        TextView title = (TextView) super.createTitleView(context, viewGroup);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setText(tagName);
        return title;
    }

    @Override
    public final void onRefresh() {
        isRefreshing = true;
        isLoadingMore = false;
        // Restarts from cursor 0 under a new number, so a load-more reply still pending is dropped
        // when it arrives.
        ServiceProvider.requestHotTagInfo(tagName, 0L, 27, responseFor(++requestSeq));
    }

    @Override
    public final void onLoadMore() {
        isRefreshing = false;
        isLoadingMore = true;
        // Takes a new number, so a refresh reply still pending is dropped and only this reply is
        // applied, as a load-more append.
        ServiceProvider.requestHotTagInfo(tagName, minId, 27, responseFor(++requestSeq));
    }

}
