package com.meltavex.photo.android.ui.newsfeed.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.newsfeed.utils.XiangFeedManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's feed tab: the feeds of the people the user follows, newest first, with the uploads still in
 * the queue on top. Pulling down reloads the newest page (and tells the home screen), reaching the end loads the
 * older ones from the cursor the server gave (min_inbox_id).
 */
public class HomePageTabFeedFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {

    /** Told when the user pulls the feed down to refresh it. */
    public interface OnNewsfeedListPullDownListener {
        void onPullDownRefresh();
    }

    private static final int PAGE_SIZE = 20;

    private OnNewsfeedListPullDownListener pullDownListener;
    private RenrenPullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private View newFeedTip;
    private View emptyView;
    private NewsfeedAdapter newsfeedAdapter;
    private long minInboxId;
    private boolean hasMore;
    private boolean isLoadingMore;

    public final void setPullDownListener(OnNewsfeedListPullDownListener listener) {
        pullDownListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_homepage_feed, null);
        newFeedTip = mContentView.findViewById(R.id.homepage_feed_new_tip);
        emptyView = mContentView.findViewById(R.id.homepage_feed_empty_view);
        mContentView.findViewById(R.id.newsfeed_header_add_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), AddFriendFragment.class, null);
            }
        });
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.homepage_feed_list);
        pullToRefreshListView.setOnPullDownListener(this);
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        listView = pullToRefreshListView.getRefreshableView();
        newsfeedAdapter = new NewsfeedAdapter(getActivity(), new ArrayList(), 0);
        listView.setAdapter(newsfeedAdapter);
        // the uploads queued from now on show on top of the feed
        XiangFeedManager.init();
        requestFeeds(false);
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        if (newsfeedAdapter != null) {
            newsfeedAdapter.onDestroy();
            newsfeedAdapter = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onRefresh() {
        if (pullDownListener != null) {
            pullDownListener.onPullDownRefresh();
        }
        requestFeeds(false);
    }

    @Override
    public final void onLoadMore() {
        if (hasMore && !isLoadingMore) {
            requestFeeds(true);
        } else {
            pullToRefreshListView.onLoadComplete();
        }
    }

    /** The newest page (cursor 0, forward) or the page older than the last one shown. */
    private void requestFeeds(final boolean more) {
        isLoadingMore = more;
        ServiceProvider.requestFeedList(more ? minInboxId : 0L, more ? 0 : 1, PAGE_SIZE, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue value) {
                final JsonObject response = value instanceof JsonObject ? (JsonObject) value : null;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFeeds(response, more);
                    }
                });
            }
        });
    }

    private void showFeeds(JsonObject response, boolean more) {
        isLoadingMore = false;
        if (newsfeedAdapter == null) {
            return;
        }
        pullToRefreshListView.onRefreshComplete();
        pullToRefreshListView.onLoadComplete();
        if (!ServiceError.handleResponseWithToast(response, true)) {
            return;
        }
        List items = new ArrayList();
        JsonArray list = response.getJsonArray("list");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                items.add(NewsfeedDataParse.parseFeedItem((JsonObject) list.get(i)));
            }
        }
        minInboxId = response.getLong("min_inbox_id");
        hasMore = items.size() >= PAGE_SIZE;
        if (more) {
            newsfeedAdapter.appendItems(items);
        } else {
            List all = new ArrayList(XiangFeedManager.getInstance().getItems());
            all.addAll(items);
            newsfeedAdapter.setItems(all);
        }
        emptyView.setVisibility(newsfeedAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Ends a running pull-down refresh. */
    public final void finishRefresh() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.onRefreshComplete();
        }
    }

    /** Hides the tip over the list that tells of newer feeds. */
    public final void hideTopBar() {
        if (newFeedTip != null) {
            newFeedTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }
}
