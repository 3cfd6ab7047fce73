/*
 * Screen showing the followed-users status feed in a pull-to-refresh list. onCreateView builds the
 * list, adapter, empty view and listeners, then sends the first friend-activity request; onRefresh
 * sends it again. The shared response listener posts its result back, where the adapter is
 * refilled, the empty view toggled and the pull view notified. The package-visible fields are
 * state those inner classes read and write.
 */
package com.meltavex.photo.android.ui.status;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

public class FollowedStatusMainFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {
    FollowedStatusAdapter adapter;
    RelativeLayout emptyView;
    /**
     * Chooses how the response ends: true calls onRefreshComplete, false onLoadComplete.
     */
    boolean firstLoad;
    private boolean loading;
    ListView listView;
    RenrenPullToRefreshListView pullToRefreshView;
    /**
     * One listener reused for every request this fragment sends.
     */
    private INetResponse responseListener = new FollowedStatusMainFragment$3(this);
    /**
     * Read and cleared by the scroll listener while it scrolls the list back to the top.
     */
    boolean scrollToTopPending;

    public static void launch(Context from) {
        TerminalActivity.start(from, FollowedStatusMainFragment.class, null);
    }

    /**
     * True as soon as any entry has type 0 or 1, and false for null or empty lists. Example: types
     * 2 then 1 return true at the second entry. Every element must be a BaseStatusItem.
     */
    public static boolean containsValidItem(List items) {
        if (items != null && items.size() > 0) {
            for (BaseStatusItem item : (List<BaseStatusItem>) items) {
                switch (item.type) {
                    case 0:
                    case 1:
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Resets firstLoad so the response ends with onRefreshComplete, and clears the stored
     * friend-status reminder.
     */
    public final void onRefresh() {
        this.firstLoad = true;
        this.loading = false;
        ServiceProvider.requestFriendActivities(this.responseListener);
        SettingManager.getInstance().setHasFriendStatusRemind(false);
    }

    public final void onLoadMore() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContentView = inflater.inflate(R.layout.followed_status_content_layout, null);
        initTitleBar();
        setTitle("动态");
        this.pullToRefreshView = (RenrenPullToRefreshListView) this.mContentView.findViewById(R.id.follwed_status_main_listview);
        this.adapter = new FollowedStatusAdapter(getActivity(), new ArrayList());
        this.pullToRefreshView.setAutoLoadMoreEnabled(true);
        this.pullToRefreshView.disableAutoLoadMore();
        this.pullToRefreshView.setOnPullDownListener(this);
        // The inner ListView; the scroll listener reads its first visible position and scrolls it.
        this.listView = this.pullToRefreshView.getRefreshableView();
        this.listView.setClipToPadding(true);
        // The list shows no over-scroll effect.
        this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.pullToRefreshView.setAdapter(this.adapter);
        this.emptyView = (RelativeLayout) this.mContentView.findViewById(R.id.status_no_content);
        // Hidden until a response shows whether any valid entry exists.
        this.emptyView.setVisibility(View.GONE);
        this.mContentView.setOnTouchListener(new FollowedStatusMainFragment$1(this));
        this.listView.setOnScrollListener(new FollowedStatusMainFragment$2(this, this.adapter, this.pullToRefreshView, 5));
        this.firstLoad = true;
        this.loading = false;
        // Sent last, after every field the response handler reads has been assigned.
        ServiceProvider.requestFriendActivities(this.responseListener);
        return this.mContentView;
    }
}
