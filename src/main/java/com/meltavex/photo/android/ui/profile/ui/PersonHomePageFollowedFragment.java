package com.meltavex.photo.android.ui.profile.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.profile.adapter.FollowedListAdapter;
import com.meltavex.photo.android.ui.profile.model.FollowedItem;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a profile follows ("commonId" and "isSelf" in the arguments), 25 a page from
 * /friend/followed/list; the counterpart of {@link PersonHomePageFansListFragment}.
 */
public class PersonHomePageFollowedFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener {
    private RenrenPullToRefreshListView pullToRefreshListView;
    private RelativeLayout emptyView;
    private FollowedListAdapter adapter;
    private long commonId;
    private int currentPage = 1;
    private boolean isRefreshing;

    /** Sent by FollowedListAdapter when the own list loses its last row. */
    private final BroadcastReceiver emptyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            emptyView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            commonId = getArguments().getLong("commonId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_person_homepage_followed_list, null);
        initTitleBar();
        setTitle(getResources().getString(R.string.person_home_page_followed));
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.person_home_page_followed_list);
        emptyView = (RelativeLayout) mContentView.findViewById(R.id.person_home_page_blank);
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setOnPullDownListener(this);
        ListView listView = pullToRefreshListView.getListView();
        adapter = new FollowedListAdapter(getActivity(), new ArrayList(), commonId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - ((ListView) parent).getHeaderViewsCount();
                if (index >= 0 && index < adapter.getCount()) {
                    FollowedItem item = (FollowedItem) adapter.getItem(index);
                    EnterPersonHomePageUtil.enterPersonHomePage(getActivity(), item.userId, item.userName);
                }
            }
        });
        getActivity().registerReceiver(emptyReceiver, new IntentFilter("no_followed_rl"));
        onRefresh();
        return mContentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(emptyReceiver);
    }

    @Override
    public final void onRefresh() {
        currentPage = 1;
        isRefreshing = true;
        ServiceProvider.requestFollowedList(commonId, currentPage, responseListener);
    }

    @Override
    public final void onLoadMore() {
        ++currentPage;
        isRefreshing = false;
        ServiceProvider.requestFollowedList(commonId, currentPage, responseListener);
    }

    private final INetResponse responseListener = new INetResponse() {
        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            JsonObject json = response instanceof JsonObject ? (JsonObject) response : null;
            final List<FollowedItem> page = new ArrayList<FollowedItem>();
            final boolean ok = json != null && ServiceError.handleResponseWithToast(json, true) && json.getNum("code") == 0;
            JsonArray friends = ok ? json.getJsonArray("friends") : null;
            for (int i = 0; friends != null && i < friends.size(); i++) {
                JsonObject obj = (JsonObject) friends.get(i);
                FollowedItem item = new FollowedItem();
                item.userId = (int) obj.getNum("user_id");
                item.userName = obj.getString("user_name");
                item.headUrl = obj.getString("head_url");
                item.relation = (int) obj.getNum("relation");
                item.individualVeriUrl = badgeUrl(obj.getJsonObject("verified_individual_info"));
                item.groupVeriUrl = badgeUrl(obj.getJsonObject("verified_group_info"));
                page.add(item);
            }
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (ok && isRefreshing) {
                        adapter.setFollowed(page);
                        emptyView.setVisibility(page.isEmpty() ? View.VISIBLE : View.GONE);
                    } else if (ok) {
                        adapter.addFollowed(page);
                    }
                    if (page.size() < 25) {
                        pullToRefreshListView.disableAutoLoadMore();
                    } else {
                        pullToRefreshListView.enableAutoLoadMore();
                    }
                    pullToRefreshListView.onRefreshComplete();
                    pullToRefreshListView.onLoadComplete();
                }
            });
        }
    };

    private static String badgeUrl(JsonObject info) {
        return info != null && info.containsKey("url") ? info.getString("url") : null;
    }
}
