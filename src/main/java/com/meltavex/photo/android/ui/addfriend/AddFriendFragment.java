/*
 * Shows the add-friend screen: a header with entry points for the address book, Weibo, Renren and
 * search, plus an optional strip of recommended people, above a paged list of suggested friends.
 * onCreateView builds the list and its header, registers pullDownListener and calls loadFriends,
 * which requests page 0. The footer's load-more asks for the current page. Both requests report to
 * friendsResponseListener, which on the UI thread rebuilds the strip, replaces or appends adapter
 * rows depending on isLoadingMore, advances page and decides whether auto load-more stays on. The
 * Renren and Weibo buttons check the stored binding and run login or authorize-and-bind flows
 * before opening the matching friend-list screen.
 */
package com.meltavex.photo.android.ui.addfriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.rennsdk.RennClient;
import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.addfriend.view.RecommendFriendItemView;
import com.meltavex.photo.android.ui.discover.adapter.AddFriendAdapter;
import com.meltavex.photo.android.ui.discover.adapter.AddFriendAdapter.RecommendedFriendItem;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter.CommonUserItem;
import com.meltavex.photo.android.ui.discover.parse.TalentItemParse;
import com.meltavex.photo.android.ui.discover.ui.DiscoverSearchFragment;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFragment extends BaseFragment implements RenrenPullToRefreshListView.OnPullDownListener{
    private View headerView;
    private LayoutInflater mInflater;
    private ListView listView;
    /**
     * Read from the arguments in onCreate; when true, the header's remind layout starts out
     * visible.
     */
    private boolean firstEnter = false;
    /**
     * Index of the next page to request. loadFriends resets it to 0 and each accepted reply adds
     * one, so load-more asks for page 1, then page 2, and so on.
     */
    int page;
    AddFriendAdapter adapter;
    RenrenPullToRefreshListView pullToRefreshListView;
    /**
     * True from onLoadMore until its reply is handled. It decides whether rows are appended or
     * replaced and which completion call ends the pull.
     */
    boolean isLoadingMore;
    TextView recommendTitle;
    RelativeLayout remindLayout;
    LinearLayout recommendContainer;
    /**
     * Set to the hosting activity in onCreate; the error branch casts it to Activity, so it has to
     * be one.
     */
    Context mContext;

    /**
     * Argument key that onCreate reads into firstEnter.
     */
    public static String KEY_FIRST_ENTER = "frist_enter";
    
    public AddFriendFragment() {
        super();
    }
    
    @Override
    public View createLeftView(Context context) {
        return null;
    }
    
    @Override
    public View createTitleView(Context context, ViewGroup container) {
        // The base title view is cast to TextView so the screen title can be set on it.
        TextView view = (TextView) super.createTitleView(context, container);
        view.setText("添加好友");
        return view;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, or without the key, firstEnter keeps its default of false.
        if (args != null) {
            if (args.containsKey(KEY_FIRST_ENTER)) {
                firstEnter = args.getBoolean(KEY_FIRST_ENTER, false);
            }
        }
        mContext = getActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the analytics page is open exactly while the
        // fragment is resumed.
        MobclickAgent.onPageEnd("android.tab1.addFriend");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("android.tab1.addFriend");
    }

    /**
     * The paging callbacks actually wired to the list; the fragment's own onRefresh and onLoadMore
     * are empty.
     */
    private RenrenPullToRefreshListView.OnPullDownListener pullDownListener = new RenrenPullToRefreshListView.OnPullDownListener() {
        @Override
        public void onRefresh() {
            loadFriends();

        }

        @Override
        public void onLoadMore() {
            // Set before the request so that the shared response listener appends this page
            // instead of replacing the list.
            isLoadingMore = true;
            // Requests the value of page that the previous reply already advanced, at ten items
            // per page.
            ServiceProvider.requestRecommendPages(page, 10, friendsResponseListener);
        }
    };

    /**
     * Starts over from the first page. isLoadingMore is left as it is, so the reply replaces the
     * adapter's rows unless a load-more is still flagged.
     */
    public final void loadFriends() {
        page = 0;
        ServiceProvider.requestRecommendPages(page, 10, friendsResponseListener);
    }

    /**
     * Shared by the first load and load-more; isLoadingMore tells the two apart when the reply
     * arrives.
     */
    INetResponse friendsResponseListener = new INetResponse() {
        @Override
        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
            jsonValue.toJsonString();
            // The reply must be a JSON object, or the cast throws.
            final JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.handleResponse(jsonObject)) {
                // The network callback may arrive off the main thread, so all view updates are
                // posted to the UI thread; a reply after the fragment left its activity is dropped.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The recommendation strip is rebuilt from scratch on each accepted reply
                        // that carries a non-empty array, and removeAllViews keeps earlier cards
                        // from piling up. A missing or empty array leaves any strip already shown
                        // in place.
                        JsonArray jsonArray = jsonObject.getJsonArray("recommend_friend");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            recommendTitle.setText(getResources().getString(R.string.appointment_recommended_friends));
                            recommendTitle.setTextSize(15);
                            recommendTitle.setTextColor(getResources().getColor(R.color.discover_category_title));
                            recommendTitle.setVisibility(View.VISIBLE);
                            recommendContainer.setVisibility(View.VISIBLE);
                            recommendContainer.removeAllViews();
                            for (int i = 0 ; i < jsonArray.size() ; i++) {
                                JsonObject talentObj = (JsonObject) jsonArray.get(i);
                                CommonUserItem item = TalentItemParse.parseCommonUser(talentObj);
                                // Each card is bound to the list adapter as well as to its own
                                // parsed item.
                                RecommendFriendItemView view = new RecommendFriendItemView(mContext);
                                view.bind(item, adapter);
                                recommendContainer.addView(view);
                            }
                        }
                        JsonArray array = jsonObject.getJsonArray("friends");
                        List<RecommendedFriendItem> list = new ArrayList<RecommendedFriendItem>();
                        // Each entry of friends becomes one RecommendedFriendItem, kept in reply
                        // order.
                        for (int i = 0; i < array.size(); i++) {
                            JsonObject person = (JsonObject) array.get(i);
                            RecommendedFriendItem item = RecommendedFriendItem.fromJson(person);
                            new StringBuilder("for loop: friend item = ").append(item.userName)
                                    .append(",  ").append(item.description);
                            list.add(item);
                        }

                        // Advanced before the has_more check, so the limit below counts accepted
                        // pages.
                        page++;
                        if (isLoadingMore) {
                            adapter.addItems(list);
                        } else {
                            adapter.setItems(list);
                        }
                        // Auto load-more stays on only while the server reports more and fewer
                        // than 20 pages have arrived. After the 20th reply page is 20 and loading
                        // stops, which caps the list at 200 rows of 10 per page.
                        if (jsonObject.getNum("has_more") != 0 && page < 20) {
                            pullToRefreshListView.setAutoLoadMoreEnabled(true);
                        } else {
                            pullToRefreshListView.setAutoLoadMoreEnabled(false);
                        }
                        // Ends the indicator that matches the request type. Clearing the flag
                        // makes the next reply count as a refresh unless onLoadMore sets it again.
                        if (isLoadingMore) {
                            pullToRefreshListView.onLoadComplete();
                            isLoadingMore = false;
                        } else {
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }
                });

            } else {
                // A failed page still ends the pull, so the footer can ask again.
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadingMore) {
                            pullToRefreshListView.onLoadComplete();
                            isLoadingMore = false;
                        } else {
                            pullToRefreshListView.onRefreshComplete();
                        }
                    }
                });
            }
        }
    };

    /**
     * Left empty; the paging work lives in pullDownListener, which is registered after this
     * fragment.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The adapter is created here, before loadFriends runs, so the
        // response listener has a place to put rows.
        mContentView = inflater.inflate(R.layout.addfriednd_fragment_layout, null);
        adapter = new AddFriendAdapter(getActivity());
        mInflater = inflater;
        initTitleBar();
        pullToRefreshListView = (RenrenPullToRefreshListView)mContentView.findViewById(R.id.pull_refresh_list);
        // This registration is followed by pullDownListener further down.
        pullToRefreshListView.setOnPullDownListener(this);
        pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener() {
            // Flips to false on the first PULL_TO_REFRESH event and back to true on RESET.
            private boolean allowPull = true;
            @Override
            public void onPullEvent(PullToRefreshBase.State state) {
                // 只记录下拉状态，RESET 时复位
                if (allowPull && state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    allowPull = false;
                } else if (state == PullToRefreshBase.State.RESET) {
                    allowPull = true;
                }
            }
        });
        pullToRefreshListView.setAutoLoadMoreEnabled(true);
        // Pull-down refresh is off and auto load-more is on, so after the first loadFriends new
        // rows come only from load-more.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setOnPullDownListener(pullDownListener);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        headerView = mInflater.inflate(R.layout.addfriend_header_view, null);
        remindLayout = (RelativeLayout)headerView.findViewById(R.id.remind_layout);
        recommendTitle = (TextView) headerView.findViewById(R.id.recommend_title);
        recommendContainer = (LinearLayout) headerView.findViewById(R.id.recommend_container);
        // The remind layout shows only on first entry and is hidden again once the Weibo button is
        // tapped.
        if (firstEnter) {
            remindLayout.setVisibility(View.VISIBLE);
        }
        headerView.findViewById(R.id.address_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), AddAddressListFragment.class, null);
            }
        });
        headerView.findViewById(R.id.weibo_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWeiBoFriends();
                if (remindLayout.getVisibility() == View.VISIBLE) {
                    remindLayout.setVisibility(View.GONE);
                }
            }
        });
        headerView.findViewById(R.id.renren_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRenrenFriends();
            }
        });
        headerView.findViewById(R.id.add_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), DiscoverSearchFragment.class, null);
            }
        });
        // The header is added before setAdapter so that it sits above the friend rows.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 前两个位置是header
                if (position > 1) {
                    // Subtracts two to map a list position to an adapter row: a tap at position 5
                    // opens adapter item 3, and positions 0 and 1 do nothing.
                    EnterPersonHomePageUtil.openPersonHomePage(getActivity(), adapter
                            .getItemAt(position - 2).userId, adapter.getItemAt(position - 2).userName);
                }
            }
        });
        // Fetches page 0 right away; the action_remove_remind broadcast is then sent each time the
        // view is created.
        loadFriends();
        Intent nIntent = new Intent("action_remove_remind");
        mContext.sendBroadcast(nIntent);
        return mContentView;
    }

    final void openRennFriendsList() {
        TerminalActivity.start(getActivity(), RennFriendsListFragment.class, null);
    }

    public final void addRenrenFriends() {
        // A bound account goes straight to the list. Otherwise the user logs in to Renren, the
        // server binds that user id, and only after the server accepts is the id saved locally and
        // the list opened.
        if (UserInfo.getInstance().isRenrenBound()) {
            openRennFriendsList();
        } else {
            RenrenThirdManager.getInstance(getActivity()).login(
                    new RennClient.LoginListener() {
                        @Override
                        public void onLoginCanceled() {
                            // A cancelled login only shows a toast; nothing is bound.
                            Methods.showShortToast("操作已取消");
                        }

                        @Override
                        public void onLoginSuccess() {
                            ServiceProvider.bindRenren(RenrenThirdManager.getInstance(getActivity()).getUserId(),
                                    new INetResponse() {
                                        @Override
                                        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                            // handleResponseWithToast gates the save and the
                                            // navigation; on rejection nothing is stored and no
                                            // screen opens.
                                            if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
                                                UserInfo.getInstance().saveRenrenUid(RenrenThirdManager.getInstance(getActivity())
                                                        .getUserId(), getActivity());
                                                openRennFriendsList();
                                            }
                                        }
                                    });
                        }
                    }, getActivity());
        }
    }

    final void openWeiBoFriendList() {
        TerminalActivity.start(getActivity(), WeiBoFriendListFragment.class, null);
    }

    public final void addWeiBoFriends() {
        // A bound account opens the list only when the SDK session is valid and its uid equals the
        // stored Weibo uid; in any other case it re-authorizes first.
        if (UserInfo.getInstance().isWeiboBound()) {
            if(WeiBoThirdManager.getInstance(getActivity()).isSessionValid()
                    && WeiBoThirdManager
                    .getInstance(getActivity())
                    .getUid()
                    .equals(
                            UserInfo.getInstance().getWeiboUid())) {
                openWeiBoFriendList();
            } else {
                WeiBoThirdManager.getInstance(getActivity()).authorize(getActivity(), new WeiBoThirdManager.ExtendsAuthListener() {
                    @Override
                    public void onAuthStart() {

                    }

                    @Override
                    public void onComplete(Bundle values) {
                        // After re-authorization the new uid must still match the bound one. A
                        // different account gets a toast asking the user to switch accounts in the
                        // Weibo client, and the list stays closed.
                        if (WeiBoThirdManager.getInstance(getActivity()).getUid().equals(UserInfo.getInstance().getWeiboUid())) {
                            openWeiBoFriendList();
                            // finishAuth runs only on a match, after the list has been opened.
                            WeiBoThirdManager.getInstance(getActivity()).finishAuth();
                        } else {
                            Methods.showShortToast("授权账号非绑定账号，请在微博客户端切换账户");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            // For an unbound account: authorize, then send the uid and access token to bindWeibo.
            // The uid is saved and the list opened only if the server accepts.
            WeiBoThirdManager.getInstance(getActivity()).authorize(getActivity(), new WeiBoThirdManager.ExtendsAuthListener() {
                @Override
                public void onAuthStart() {

                }

                @Override
                public void onComplete(Bundle values) {
                    ServiceProvider.bindWeibo(WeiBoThirdManager.getInstance(getActivity()).getUid(), WeiBoThirdManager.getInstance(getActivity()).getAccessToken(),
                            new INetResponse() {
                                @Override
                                public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                    if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true )) {
                                        UserInfo.getInstance().saveWeiboUid(WeiBoThirdManager.getInstance(getActivity()).getUid(), getActivity());
                    					openWeiBoFriendList();
                                        // As in the re-authorize path, finishAuth comes after the
                                        // list screen is started.
                                        WeiBoThirdManager.getInstance(getActivity()).finishAuth();
                                    }
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
