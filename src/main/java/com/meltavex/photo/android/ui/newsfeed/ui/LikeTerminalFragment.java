/*
 * Lists the users who liked one feed. The feed id comes from the constructor, or from args under
 * value_feed_id in onCreate. onCreateView builds a non-refreshable list around LikeUserListAdapter
 * and sends one like-list request. The reply is parsed on the UI thread into LikeInfo entries in
 * userList, which then fill the adapter; if there are no entries, the empty layout is shown
 * instead. Tapping a row opens that user's home page.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.app.Activity;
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
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.adapter.LikeUserListAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class LikeTerminalFragment extends BaseFragment {
	
	private ListView listView;
	RenrenPullToRefreshListView pullToRefreshList;
	LinearLayout emptyLayout;
	
	LikeUserListAdapter adapter;
	/**
	 * The same list object is given to the adapter and refilled by the response, and item clicks
	 * index into it.
	 */
	List userList;
	private long feedId;
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The click position is shifted down past the list's header rows before indexing userList.
			int index = position - ((ListView) parent).getHeaderViewsCount();
			// header and footer rows (the load-more footer) stand for no user
			if (userList == null || index < 0 || index >= userList.size()) {
				return;
			}
			// Opens the home page for the tapped entry, using its userId and name.
			EnterPersonHomePageUtil.enterPersonHomePage(getActivity(), ((NewsfeedItem$LikeInfo)userList.get(index)).userId,
					((NewsfeedItem$LikeInfo)userList.get(index)).name);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When args exist they override a constructor-supplied id; if they lack value_feed_id,
		// getLong returns 0 and feedId becomes 0.
		if (args != null) {
			feedId = args.getLong("value_feed_id");
		}
	}
	
	public LikeTerminalFragment() {
		
	}
	
	/**
	 * Sets feedId directly; it is kept only while onCreate finds no args.
	 */
	public LikeTerminalFragment(long feedId) {
		super();
		this.feedId = feedId;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.feed_like_layout,null);
		emptyLayout = (LinearLayout) mContentView.findViewById(R.id.layout_empty);
		pullToRefreshList = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.pl_pull_to_list);
		pullToRefreshList.setAutoLoadMoreEnabled(false);
		// Refresh and load-more are both off, so the request sent at the end of onCreateView is
		// the only load per view.
		pullToRefreshList.setPullRefreshEnabled(false);	
		listView = pullToRefreshList.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		userList = new ArrayList();
		adapter =new LikeUserListAdapter(getActivity(), userList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
        ServiceProvider.requestFeedLikeList(feedId, responseCallback);
		return mContentView;
	}
	
	private INetResponse responseCallback = new INetResponse() {
		@Override
		public final void onResponse(INetRequest request,
				final JsonValue jsonValue) {
			new StringBuilder("赞列表：").append(jsonValue.toJsonString());
			final JsonObject object = (JsonObject) jsonValue;
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (ServiceError.handleResponseWithToast(object, true)) {
						// A successful reply without like_list changes nothing, leaving the
						// current list and visibility as they were.
						if (object.containsKey("like_list")) {
							JsonArray list = object.getJsonArray("like_list");
							// Cleared before refilling, so a repeated reply replaces the entries
							// rather than appending them.
							userList.clear();
							for (int i = 0; i < list.size(); i++) {
								NewsfeedItem$LikeInfo info = NewsfeedDataParse.parseLikeInfo((JsonObject) list.get(i));
								userList.add(info);
							}
							// Zero parsed entries, for example an empty like_list array, hides the
							// list and shows emptyLayout instead.
							if (userList.size() > 0) {
								pullToRefreshList.setVisibility(View.VISIBLE);
								emptyLayout.setVisibility(View.GONE);
								adapter.replaceLikeInfos(userList);
							} else {
								pullToRefreshList.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			});
		}
	};

}
