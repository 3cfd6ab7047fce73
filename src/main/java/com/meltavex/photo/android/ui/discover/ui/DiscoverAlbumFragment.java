/*
 * Shows a pull-to-refresh list of hot albums, loaded ten at a time, and opens an album in
 * JournalFeedViewerFragment when it is tapped. loadData sends the request. responseListener parses
 * the returned list into ThemeItem objects, then replaces or appends the adapter's items on the UI
 * thread and ends the spinner. The pull listener sets the refreshing and loadingMore flags, which
 * tell the response which path it is on, and page counts the load-more calls that have completed.
 * Login state chooses the endpoint and also decides how each item's feed_id is stored and later
 * passed on as journal_id.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.meltavex.photo.android.ui.discover.adapter.HotAlbumListAdapter;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.profile.ThemeItem;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门专辑列表（发现页面下）
 *
 */
public class DiscoverAlbumFragment extends BaseFragment {
	
	/**
	 * This is the inner ListView from the pull-to-refresh wrapper, and its header rows shift the
	 * click positions.
	 */
	private ListView listView;
	RenrenPullToRefreshListView pullToRefreshListView;
	HotAlbumListAdapter adapter;
	/**
	 * Login state picks the endpoint. Both calls ask for count items, starting at 0 on a refresh
	 * and after the pages already loaded otherwise, and report to responseListener. A refresh
	 * also resets page to 0.
	 */
	public final void loadData(int count, boolean refresh) {

		if (refresh) {
			page = 0;
		}
		// With a count of 10, a refresh asks for items from 0. The first load-more asks from 10,
		// and once that has completed page is 1, so the next asks from 20.
		int start = refresh ? 0 : (page + 1) * count;
		if(SettingManager.getInstance().isHasLogin()){
			ServiceProvider
			.requestHotJournals(start, count,
					responseListener);
		}else{
			ServiceProvider
			.requestHotJournalsByChannel(start, count,
					responseListener);
		}
	}
	/** 当前页数 */
	private int page = 0;
	/**
	 * These flags are set just before a pull-triggered request and cleared by its response. The
	 * first load in onViewCreated leaves both false, so its response takes the replace path.
	 */
	boolean refreshing = false;
	boolean loadingMore=false;
	private RenrenPullToRefreshListView.OnPullDownListener pullDownListener = new RenrenPullToRefreshListView.OnPullDownListener()
	{
		@Override
		public final void onRefresh()
		{
			refreshing = true;
			loadData(10, true);
		}
		
		@Override
		public final void onLoadMore()
		{
			loadingMore = true;
			loadData(10, false);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.discover_album_mgr, null);
		return mContentView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.pro_list_view);
		// The adapter starts with no items, and the first response fills it.
		adapter = new HotAlbumListAdapter(getActivity(), null);
		pullToRefreshListView.setAdapter(adapter);
		pullToRefreshListView.setAutoLoadMoreEnabled(true);
		pullToRefreshListView.setPullRefreshEnabled(true);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setClipToPadding(true);
		pullToRefreshListView.setOnPullDownListener(pullDownListener);
		pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener()
		{
			// firstPull turns false on the first PULL_TO_REFRESH state and turns back to true on
			// RESET.
			private boolean firstPull = true;			
			@Override
			public final void onPullEvent(PullToRefreshBase.State size)
			{
				if (this.firstPull && size == PullToRefreshBase.State.PULL_TO_REFRESH)
					this.firstPull = false;
				else if (size == PullToRefreshBase.State.RESET)
					this.firstPull = true;
			}
		});
		pullToRefreshListView.setOnItemClickListener(itemClickListener);
		
		// This is the first load of ten items, made without setting either flag.
		loadData(10, true);
		
	}
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			

			// Position is shifted down past the header rows before the lookup, and a null item is ignored.
			ThemeItem mItem = adapter.getThemeItem(position - ((ListView) parent).getHeaderViewsCount());
			if (mItem != null) {
				Bundle bundle = new Bundle();
				// Logged-in items carry a numeric themeId, while guest items keep feed_id as a
				// string in title. The type of journal_id therefore depends on login state, and
				// the viewer has to read it to match.
				if(SettingManager.getInstance().isHasLogin()){
					bundle.putLong("journal_id", mItem.themeId);
				}else{
					bundle.putString("journal_id", mItem.title);
				}
				bundle.putBoolean(
						"is_local_draft",
						false);
				TerminalActivity
						.start(getActivity(),
								JournalFeedViewerFragment.class,
								bundle);
			}
		}

	};
	private INetResponse responseListener = new INetResponse() {

		@Override
		public final void onResponse(final INetRequest request, JsonValue response) {
			// getActivity() returns null once the fragment is detached. The flags are reset so
			// that later pulls do not look busy, and no view is touched.
			final Activity activity = getActivity();
			if (activity == null) {
				refreshing = false;
				loadingMore = false;
				return;
			}

			new StringBuilder("getHotJournalListResponse: url = ").append(request.getUrl());

			request.getParams().toJsonString();
			response.toJsonString();
			boolean isHasLogin = SettingManager.getInstance().isHasLogin();
			JsonObject jsonObject = (JsonObject) response;

			// The list is parsed only when ServiceError.handleResponse accepts the body.
			if (ServiceError.handleResponse(jsonObject)) {

				if (jsonObject.containsKey("list")) {
					final List array = new ArrayList();
					JsonArray jsonArray = jsonObject.getJsonArray("list");
					JsonObject aJsonObject = null;
					// A key that is missing leaves its field at the default. The two branches
					// differ only in feed_id, which goes into themeId as a number when logged in
					// and into title as a string for a guest. journal_count is stored in
					// themeType.
					for (int i = 0; i < jsonArray.size(); ++i) {
						aJsonObject = (JsonObject) jsonArray.get(i);
						if(isHasLogin){
							ThemeItem item = new ThemeItem();
							if (aJsonObject.containsKey("user_id")) {
								item.userId = aJsonObject.getNum("user_id");
							}
							if (aJsonObject.containsKey("user_name")) {
								item.userName = aJsonObject.getString("user_name");
							}
							if (aJsonObject.containsKey("feed_id")) {
								item.themeId = aJsonObject.getNum("feed_id");
							}
							if (aJsonObject.containsKey("journal_title")) {
								item.description = aJsonObject.getString("journal_title");
							}
							if (aJsonObject.containsKey("journal_count")) {
								item.themeType = (int)aJsonObject.getNum("journal_count");
							}
							if (aJsonObject.containsKey("journal_cover_url")) {
								item.coverUrl = aJsonObject.getString("journal_cover_url");
								
							}
							array.add(item);
						}else{
							ThemeItem item = new ThemeItem();
							if (aJsonObject.containsKey("user_id")) {
								item.userId = aJsonObject.getNum("user_id");
							}
							if (aJsonObject.containsKey("user_name")) {
								item.userName = aJsonObject.getString("user_name");
							}
							if (aJsonObject.containsKey("feed_id")) {
								item.title = aJsonObject.getString("feed_id");
							}
							if (aJsonObject.containsKey("journal_title")) {
								item.description = aJsonObject.getString("journal_title");
							}
							if (aJsonObject.containsKey("journal_count")) {
								item.themeType = (int)aJsonObject.getNum("journal_count");
							}
							if (aJsonObject.containsKey("journal_cover_url")) {
								item.coverUrl = aJsonObject.getString("journal_cover_url");
								
							}
							array.add(item);
						}

					}


					// Parsing runs on the response thread, so changes to the adapter and list view
					// are posted to the UI thread.
					if(loadingMore){
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// page moves forward only after a load-more that returned a list,
								// so a failed request leaves the next start offset unchanged.
								page++;
								adapter.addItems(array);
								// Auto load-more stops when a page comes back empty or the list
								// reaches 100 items, for example ten pages of ten.
								if(array.size() == 0 || adapter.getCount() >= 100){
									pullToRefreshListView.setAutoLoadMoreEnabled(false);
								}						
							}
						});
					}else {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.replaceItems(array);
								// After a replace, an empty list turns load-more off and a list of
								// fewer than 100 items turns it back on. At 100 or more, the
								// setting is left as it was.
								if(adapter.getCount() == 0){
									pullToRefreshListView.setAutoLoadMoreEnabled(false);
								}else if(adapter.getCount() < 100){
									pullToRefreshListView.setAutoLoadMoreEnabled(true);
								}
							}
						});
					}
					
					
				}
				// This ends the spinner that matches the request type and clears its flag.
				if(refreshing){
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							pullToRefreshListView.onRefreshComplete();
						}
					});
					refreshing = false;
				}else if(loadingMore){
					activity.runOnUiThread(new Runnable(){

						@Override
						public void run() {
							pullToRefreshListView.onLoadComplete();
						}						
					});
					loadingMore = false;
				}
				
			}
			// This runs for failed and successful responses alike. When the block above has
			// already cleared loadingMore, control takes the else branch and calls
			// onRefreshComplete.
			if (loadingMore) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						pullToRefreshListView.onLoadComplete();
					}
				});
				loadingMore = false;
			}else{
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						pullToRefreshListView.onRefreshComplete();
					}
				});
				refreshing = false;
			}
			
		}

	};
}
