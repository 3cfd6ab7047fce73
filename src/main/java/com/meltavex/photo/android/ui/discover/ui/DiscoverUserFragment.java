/*
 * Shows recommended users in a pull-to-refresh list, under a header of talent groups; both are
 * loaded through ServiceProvider. onViewCreated wires the list, header, adapter and listener
 * classes, then fires the first user and talent requests. Those classes share this fragment's
 * package-private fields. DiscoverUserFragment$4 sets the flags and pageIndex before requesting.
 * DiscoverUserFragment$6$1 reads the flags to replace or append rows, then clears them. The views
 * must exist before any reply runs, because the callbacks use talentContainer, userAdapter and
 * pullToRefreshList directly.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;

public class DiscoverUserFragment extends BaseFragment {

	/**
	 * Rows requested per page, for both refresh and load-more.
	 */
	static final int PAGE_SIZE = 15;
	RenrenPullToRefreshListView pullToRefreshList;
	private View headerView;
	LinearLayout talentContainer;
	/**
	 * Set by the pull-down callbacks and cleared when a user-list reply is applied. isLoadingMore
	 * makes that reply append rather than replace.
	 */
	boolean isLoadingMore;
	boolean isRefreshing;
	/**
	 * Read and cleared by DiscoverUserFragment$2, which keeps scrolling toward row 0 while it is
	 * true.
	 */
	boolean needScrollToTop;
	CommonUserListAdapter userAdapter;
	ListView listView;
	/**
	 * Zero-based page last requested. refreshUsers sets it to 0, and each load-more adds 1 before
	 * requesting.
	 */
	int pageIndex;

	private INetResponse talentResponse = new DiscoverUserFragment$3(this);

	private RenrenPullToRefreshListView.OnPullDownListener pullDownListener = new DiscoverUserFragment$4(this);

	private AdapterView.OnItemClickListener itemClickListener = new DiscoverUserFragment$5(this);

	/**
	 * Builds one list row from a user JSON object. Optional keys are read only when present, and a
	 * photo without a square URL is skipped, so photos may be shorter than photo_list.
	 */
	public static CommonUserListAdapter.CommonUserItem parseUserItem(JsonObject jsonObject) {
		CommonUserListAdapter.CommonUserItem commonUserItem = new CommonUserListAdapter.CommonUserItem();
		commonUserItem.userId = jsonObject.getNum("user_id");
		commonUserItem.userName = jsonObject.getString("user_name");
		commonUserItem.headUrl = jsonObject.getString("head_url");

		if (jsonObject.containsKey("desc")) {
			commonUserItem.description = jsonObject.getString("desc");
		}

		if (jsonObject.containsKey("isBind")) {
			jsonObject.getNum("is_bind");
		}

		if (jsonObject.containsKey("relation")) {
			commonUserItem.relation = jsonObject.getNum("relation");
		}

		// Each verification URL is set only when its info object is present.
		if (jsonObject.getJsonObject("verified_group_info") != null) {
			commonUserItem.groupVerifiedUrl = jsonObject.getJsonObject("verified_group_info").getString(
					"url");
		}
		if (jsonObject.getJsonObject("verified_individual_info") != null) {
			commonUserItem.individualVerifiedUrl = jsonObject.getJsonObject("verified_individual_info")
					.getString("url");
		}

		commonUserItem.photos = new ArrayList<>();
		JsonArray photoList = jsonObject.getJsonArray("photo_list");
		// photo_list is read without a null check, so every user object must carry it, even if it
		// is empty.
		for (int j = 0; j < photoList.size(); j++) {
			JsonObject photo = (JsonObject) photoList.get(j);
			// A missing feed_id or feed_type falls back to 0.
			long feedId = 0;
			if (photo.containsKey("feed_id")) {
				feedId = photo.getNum("feed_id");
			}
			int feedType = 0;
			if (photo.containsKey("feed_type")) {
				feedType = (int) photo.getNum("feed_type");
			}
			JsonObject square = photo.getJsonObject("square");
			String url = square != null ? square.getString("url") : null;
			if (url != null) {
				commonUserItem.photos.add(new CommonUserListAdapter.CommonUserItem.PhotoInfo(feedId,
						feedType, url));
			}
		}
		return commonUserItem;
	}

	INetResponse userListResponse = new DiscoverUserFragment$6(this);

	/**
	 * Restarts at page 0 without touching the flags. The first load from onViewCreated replaces
	 * rows because isLoadingMore starts false.
	 */
	public final void refreshUsers() {
		pageIndex = 0;
		ServiceProvider.requestRecommendPageHot(pageIndex, PAGE_SIZE, userListResponse);
	}

	public final void loadTalentTop() {
		ServiceProvider.requestSuperGroupInfo(talentResponse);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_discover_user, null);
		// The header is inflated here, before onViewCreated looks up talentContainer inside it.
		headerView = inflater.inflate(R.layout.discover_talent_header, null);
		return mContentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pullToRefreshList = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.discover_pulltorefresh_listview);
		talentContainer = (LinearLayout) headerView.findViewById(R.id.discover_talent_top_layout);

		userAdapter = new CommonUserListAdapter(getActivity(), true);
		pullToRefreshList.setAdapter(userAdapter);

		// Auto load-more starts on, and each user-list reply later switches it using has_more.
		pullToRefreshList.setAutoLoadMoreEnabled(true);
		pullToRefreshList.setPullRefreshEnabled(true);
		listView = pullToRefreshList.getRefreshableView();
		listView.setClipToPadding(true);
		// The header takes list position 0, which is why the click handler subtracts 1 from each
		// position.
		listView.addHeaderView(headerView);

		pullToRefreshList.setOnPullDownListener(pullDownListener);
		pullToRefreshList.setOnPullEventListener(new DiscoverUserFragment$1(this));
		pullToRefreshList.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(new DiscoverUserFragment$2(this, userAdapter, pullToRefreshList, 5));
		// The initial load of the first user page and the talent header. The two replies are
		// independent, and each touches only its own views.
		refreshUsers();
		loadTalentTop();
	}

}
