/*
 * Shows a user list on the discover search screen. Before any search it lists up to ten locally
 * saved users; after search() it lists server results page by page. search() resets paging and
 * requests the first 20 users, and each auto load-more asks for the next offset with the same
 * query. Both requests reply to searchResponse, which drops replies whose query differs from
 * searchQuery, replaces the items on a new search and appends them otherwise. Tapping a user opens
 * that user's home page and saves the user into the stored history that the idle list shows.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.db.orm.model.SearchUserModel;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.SearchUserAdapter;
import com.meltavex.photo.android.ui.discover.adapter.SearchUserAdapter$UserItem;
import com.meltavex.photo.android.ui.hashtag.utils.SearchUserUtils;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.State;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverSearchUserFragment extends BaseFragment {
	/**
	 * In this class it is only read and cleared by the scroll listener: while set, each stop of
	 * scrolling moves the list toward row 0, and a touch scroll clears it.
	 */
	boolean needScrollToTop;
	// empty until the first search, as clearData leaves it: a reply to a load-more made before any search
	// compares against it
	String searchQuery = "";
	/**
	 * True from search() until the first matching successful reply, which then replaces the
	 * adapter items instead of appending them.
	 */
	public boolean isNewSearch;
	/**
	 * Count of result pages received for the current query, so the next request starts at
	 * pageIndex * 20; after two pages, load-more asks for 20 users from offset 40.
	 */
	int pageIndex;
	SearchUserAdapter adapter;
	TextView clearHistoryButton;
	ListView listView;
	private LinearLayout footerView;
	RenrenPullToRefreshListView pullToRefreshList;
	View emptyView;
	String TAG = "DiscoverSearchUserFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Pull-to-refresh is turned off in onCreateView, so only onLoadMore does work here, fetching
	 * the next page for the current query.
	 */
	private RenrenPullToRefreshListView.OnPullDownListener pullDownListener = new RenrenPullToRefreshListView.OnPullDownListener() {

		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {

			ServiceProvider.searchUsers(pageIndex * 20, 20, searchQuery, searchResponse);

		}

	};

	private OnPullEventListener pullEventListener = new OnPullEventListener() {

		@Override
		public void onPullEvent(State state) {

		}

	};

	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView adapterView, View view, int position, long id) {
			// Header and footer rows, such as the clear-history footer, report id -1 and are
			// skipped.
			if (id != -1) {
				// The adapter index is position minus the header rows before the adapter items.
				SearchUserAdapter$UserItem userItem = adapter.getUserItem(position - ((ListView) adapterView).getHeaderViewsCount());

				if (userItem != null) {
					// Records a statistics event, opens the user's home page, then saves the user
					// so the stored history lists them.
					UmengStatistics.onEvent(getActivity(), "AD-1005");
					EnterPersonHomePageUtil.enterPersonHomePage(getActivity(), userItem.userId, userItem.userName);
					SearchUserUtils.getInstance().saveUser(userItem.userId, userItem.userName, userItem.headUrl);
					new StringBuilder().append(TAG).append("点击的用户  ID: ").append(userItem.userId).append("　名字：").append(userItem.userName);

				}

			}

		}
	};
	private View.OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch on the list hides the keyboard; returning false lets the list still scroll
			// and handle clicks.
			DiscoverSearchFragment.hideKeyboard();
			return false;
		}
	};
	/**
	 * Shows the list and its footer, converts the first ten stored users into rows, and returns
	 * null when none are stored. For example, 15 stored users give 10 rows.
	 */
	private List getSearchHistoryItems() {

		listView.setVisibility(View.VISIBLE);
		pullToRefreshList.setVisibility(View.VISIBLE);
		clearHistoryButton.setVisibility(View.VISIBLE);
		// History is not paged, so load-more stays off while it is shown.
		pullToRefreshList.disableLoadMore();

		List list = SearchUserUtils.getInstance().getAllUsers();
		// 本地存储的搜索记录存储到list < UserItem>

		List userRecordList = null;
		new StringBuilder().append(TAG).append("本地存储的搜索记录").append(list.toString());

		if (list != null && list.size() > 0) {
			userRecordList = new ArrayList<SearchUserAdapter$UserItem>();
			// 最多显示10条
			for(int i = 0; i < list.size() && i < 10; i++) {
				SearchUserAdapter$UserItem userItem = new SearchUserAdapter$UserItem();
				userItem.userId = ((SearchUserModel) list.get(i)).userId;
				userItem.userName = ((SearchUserModel) list.get(i)).userName;
				userItem.headUrl = ((SearchUserModel) list.get(i)).headUrl;
				// History rows show no follow control, unlike search results.
				userItem.showFollow = false;
				userRecordList.add(userItem);
				clearHistoryButton.setVisibility(View.VISIBLE);
				clearHistoryButton.setText("清除历史记录");
				clearHistoryButton.setTextColor(getActivity().getResources().getColor(R.color.red_fe4f4f));
			}
			new StringBuilder().append(TAG).append(" LIST SIZE()").append(userRecordList.size());
		} else {
			// With no stored users the footer turns into a label and the method returns null.
			showNoHistory();

		}
		return userRecordList;

	}

	/**
	 * Turns the footer into a gray label saying there is no search history.
	 */
	final void showNoHistory() {
		clearHistoryButton.setText("暂无历史搜索记录");
		clearHistoryButton.setTextColor(getActivity().getResources().getColor(R.color.gray_9b9b9b));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_discover_search_user, null);

		pullToRefreshList = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.search_header_list);

		emptyView = mContentView.findViewById(R.id.empty_tv);
		footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_search_history_clear, null);
		clearHistoryButton = (TextView) footerView.findViewById(R.id.search_history_clear_btn);

		clearHistoryButton.setVisibility(View.GONE);

		// The list only grows by automatic load-more; pulling down does not refresh.
		pullToRefreshList.setAutoLoadMoreEnabled(true);
		pullToRefreshList.setPullRefreshEnabled(false);
		listView = pullToRefreshList.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The footer is added before the adapter is set, as older ListView versions require.
		listView.addFooterView(footerView);
		// The adapter starts with the stored history rows, or with null when there are none.
		adapter = new SearchUserAdapter(getActivity(), getSearchHistoryItems());
		pullToRefreshList.setAdapter(adapter);
		pullToRefreshList.setOnPullDownListener(pullDownListener);
		pullToRefreshList.setOnPullEventListener(pullEventListener);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnTouchListener(touchListener);
		clearHistoryButton.setOnClickListener(clickListener);
		listView.setOnScrollListener(new ListViewPreloadScrollListener(adapter, pullToRefreshList, 5) {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				super.onScrollStateChanged(view, scrollState);
				// State 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_TOUCH_SCROLL.
				if (scrollState == 0) {
					if (needScrollToTop) {
						int fv = listView.getFirstVisiblePosition();
						// A smooth scroll may stop short of the top, so each idle state scrolls
						// again until row 0 is first, then the flag is cleared.
						if (fv != 0) {
							listView.smoothScrollToPosition(0);
						} else {
							needScrollToTop = false;
						}
					}
				} else if (scrollState == 1) {
					// The user has started dragging, so the pending move to the top is dropped.
					needScrollToTop = false;
				}
			}

		});
		return mContentView;
	}
	

	private View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// Deletes the stored history, empties the list and shows the no-history label in the
			// footer.
			SearchUserUtils.getInstance().clearUsers();
			adapter.clearItems();
			showNoHistory();
		}

	};

	@Override
	public void onStart() {
		super.onStart();

		// 没有搜索词时重新显示历史记录
		if (searchQuery == null || searchQuery.length() == 0) {
			if (getSearchHistoryItems() != null) {
				showSearchHistory();
			}
		}
	}

	/** 搜索用户 */
	public final void search(String hint) {
		// Without a network only a toast is shown; the query, page and list stay as they were.
		if (!Methods.isNetworkAvailable()) {
			Methods.showShortToast(AppInfo.getContext().getString(R.string.network_exception));
			return;
		}
		// State is set before the request is sent, so the reply is matched against the new query
		// and replies to an older query fail the check and are dropped.
		isNewSearch = true;
		pageIndex = 0;
		searchQuery = hint;
		ServiceProvider.searchUsers(pageIndex * 20, 20, searchQuery, searchResponse);
	}

	/** 隐藏空结果提示 */
	public final void hideEmptyView() {
		emptyView.setVisibility(View.GONE);
	}

	/** 清空搜索词和列表数据 */
	public final void clearData() {
		// A reply still in flight for the old query no longer matches an empty query and is
		// ignored.
		searchQuery = "";
		adapter.clearItems();
	}

	/** 关闭加载更多 */
	public final void disableLoadMore() {
		pullToRefreshList.disableLoadMore();
	}

	/** 把历史记录重新显示在搜索页 */
	public final void showSearchHistory() {
		// Each call to getSearchHistoryItems rebuilds the rows from storage and makes the list and
		// footer visible again.
		if (getSearchHistoryItems() != null) {
			adapter.setItems(getSearchHistoryItems());
		}
	}
	
	INetResponse searchResponse = new INetResponse() {
		
		@Override
		public void onResponse(INetRequest request, final JsonValue jsonValue) {
			new StringBuilder().append("搜索到的用户列表：").append(jsonValue.toJsonString());
			// The reply is assumed to be a JSON object holding "query", an optional "list" and
			// "has_more".
			final JsonObject jsonObject = (JsonObject) jsonValue;
			// The reply is handled on the UI thread because it changes views and the adapter;
			// it is dropped when the fragment is no longer attached to an activity.
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The history footer is hidden once server results or errors are handled.
					clearHistoryButton.setVisibility(View.GONE);
					HashMap<String, String> map = new HashMap<String, String>();

					if (ServiceError.isSuccess(jsonObject, false)) {
						List<SearchUserAdapter$UserItem> userList = new ArrayList<SearchUserAdapter$UserItem>();
						if (jsonObject.containsKey("list")) {
							JsonArray jsonArray = jsonObject.getJsonArray("list");
							userList = new ArrayList<SearchUserAdapter$UserItem>();
							// Each entry of "list" becomes one row; when "list" is missing the
							// page adds no rows.
							for (int i = 0; i < jsonArray.size(); i++) {
								SearchUserAdapter$UserItem userItem = new SearchUserAdapter$UserItem();
								JsonObject userJsonObject = (JsonObject) jsonArray.getItem(i);
								userItem.userName = userJsonObject.getString("user_name");
								userItem.userId = userJsonObject.getLong("user_id");
								userItem.headUrl = userJsonObject.getString("head_url");
								// 用户是否被关注
								userJsonObject.getBool("is_followed");
								// Search rows show the follow control; relation falls back to 0
								// when the field is absent.
								userItem.showFollow = true;
								userItem.relation = (int) userJsonObject.optLong("relation", 0L);

								// Verification info is optional; the group badge fills
								// secondIconUrl and the individual badge fills firstIconUrl.
								if (userJsonObject.getJsonObject("verified_group_info") != null) {
									userItem.secondIconUrl = userJsonObject.getJsonObject("verified_group_info").getString("url");
								}
								if (userJsonObject.getJsonObject("verified_individual_info") != null) {
									userItem.firstIconUrl = userJsonObject.getJsonObject("verified_individual_info")
											.getString("url");
								}
								userList.add(userItem);
							}
						}

						String query = jsonObject.getString("query");

						// A reply for a query other than the current one returns before paging or
						// the list are touched.
						if (!searchQuery.equals(query)) {
							return;
						}

						// A missing "has_more" counts as false and turns load-more off.
						if (jsonObject.containsKey("has_more") && jsonObject.getBool("has_more")) {
							pullToRefreshList.enableLoadMore();
						} else {
							pullToRefreshList.disableLoadMore();
						}

						// After the first page pageIndex is 1, so the next load-more asks for
						// offset 20.
						pageIndex++;
						if (isNewSearch) {
							adapter.setItems(userList);
							isNewSearch = false;
						} else {
							adapter.appendItems(userList);
						}

						// An empty result hides the list and shows the empty view; the statistics
						// event records "null" for empty and "suc" for found.
						if (adapter.getCount() <= 0) {
							emptyView.setVisibility(View.VISIBLE);
							pullToRefreshList.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							map.put("type", "null");
							UmengStatistics.onEventWithMap(getActivity(), "AD-1006", map);
						} else {
							emptyView.setVisibility(View.GONE);
							pullToRefreshList.setVisibility(View.VISIBLE);
							listView.setVisibility(View.VISIBLE);
							map.put("type", "suc");
							UmengStatistics.onEventWithMap(getActivity(), "AD-1006", map);
						}
					} else {
						// A failed reply is dropped the same way when its query is stale;
						// otherwise it shows the empty view and records the server error code.
						if (!searchQuery.equals(jsonObject.getString("query")))
							return;
						emptyView.setVisibility(View.VISIBLE);
						pullToRefreshList.setVisibility(View.GONE);
						listView.setVisibility(View.GONE);
						map.put("type", String.valueOf(ServiceError.getErrorCode(jsonObject)));
						UmengStatistics.onEventWithMap(getActivity(), "AD-1006", map);
					}

					// Both calls end whichever loading indicator the request started, whether from
					// a new search or from load-more.
					pullToRefreshList.onRefreshComplete();
					pullToRefreshList.onLoadMoreComplete();
				}
			});
		}
	};
}
