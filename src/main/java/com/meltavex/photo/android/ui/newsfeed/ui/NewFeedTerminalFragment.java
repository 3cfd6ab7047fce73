/*
 * Shows one feed item, fetched by the numeric id passed through newInstance, in a pull-to-refresh
 * list with a hidden title bar. The response callback keeps the parsed item in feedItem, shows it
 * and notifies the host through IFragmentCallListener. On error it either swaps in an empty-state
 * view or shows a toast. A broadcast receiver, alive from onCreate to onDestroy, keeps feedItem's
 * focusState in step with focus changes for its author.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

public class NewFeedTerminalFragment extends BaseFragment implements
		RenrenPullToRefreshListView.OnPullDownListener {

	final String TAG = getClass().getSimpleName();

	RenrenPullToRefreshListView refreshListView;

	ListView listView;

	NewsfeedAdapter adapter;

	View emptyView;

	TextView emptyText;

	private long feedId;

	NewsfeedItem feedItem;

	private List feedList;

	IFragmentCallListener callListener;

	/**
	 * 监听关注变化
	 */
	private BroadcastReceiver focusReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras default to -1 for both the user id and the focus state, and are
			// passed on unchanged.
			long uId = intent.getLongExtra("value_user_id", -1);
			int isAddFocus = intent.getIntExtra("value_add_focus_on", -1);
			updateFocus(uId, isAddFocus);
		}
	};

	/**
	 * The id is stored as a Serializable under newsfeedIDItem; onCreateView reads it back with a
	 * (Long) cast.
	 */
	public static NewFeedTerminalFragment newInstance(Long feed_id) {
		NewFeedTerminalFragment newfeed = new NewFeedTerminalFragment();
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("newsfeedIDItem", feed_id);
		newfeed.setArguments(mBundle);
		return newfeed;
	}

	/**
	 * Drops the response if the fragment is detached; otherwise all view work runs on the UI
	 * thread.
	 */
	private INetResponse netResponse = new INetResponse() {
		@Override
		public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
			new StringBuilder("Feed详情：").append(jsonValue.toJsonString());
			final JsonObject metaJsonObject = (JsonObject) jsonValue;
			final Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// On success the parsed item is kept in feedItem for updateFocus and
					// getFeedItem, the list is shown and the empty view is hidden.
					if (ServiceError.noError(metaJsonObject, false)) {
						List listData = new ArrayList<NewsfeedItem>();
						NewsfeedItem newsfeedItem = NewsfeedDataParse
								.parseFeedItem(metaJsonObject);
						feedItem = newsfeedItem;
						listData.add(newsfeedItem);
						adapter.setData(listData);
						emptyView.setVisibility(View.GONE);
						refreshListView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.VISIBLE);
						if (null != callListener) {
							callListener.onFragmentCall();
						}
					} else {
						// The error text falls back to a default message when the response is null
						// or has no msg.
						String mMsg = "获取数据失败";
						if (null != metaJsonObject
								&& !TextUtils.isEmpty(metaJsonObject
										.getString("msg"))) {
							mMsg = metaJsonObject.getString("msg");
						}

						// code defaults to 1 for a null response, which reaches the toast branch.
						// Only code 2 hides the list and shows the user_noexist text in the empty
						// view.
						int code = 1;
						if (null != metaJsonObject) {
							code = (int) metaJsonObject.getNum("code");
						}
						switch (code) {
						case 2:// 找不到人
							emptyText.setText(mContext.getText(R.string.user_noexist));
							emptyView.setVisibility(View.VISIBLE);
							refreshListView.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
							break;
						default:
							Methods.showToast(mMsg);
							break;
						}
					}
					refreshListView.onRefreshComplete();
					refreshListView.onLoadMoreComplete();
				}
			});
		}
	};

	@Override
	public final void onRefresh() {
		loadFeed();
	}

	@Override
	public final void onLoadMore() {
	}

	@SuppressWarnings("deprecation")
	private void loadFeed() {
		ServiceProvider.getFeedDetail(feedId, netResponse);
	}

	/**
	 * Does nothing until a feed has loaded, and changes focusState only when the broadcast's user
	 * is the feed's author.
	 */
	public final void updateFocus(long userId, int isAddFocus) {
		if (feedItem != null) {

			if (feedItem.userId == userId) {
				feedItem.focusState = (isAddFocus);
			}

		}

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Registered in onCreate, before any view exists, so focus changes are tracked for the
		// fragment's whole lifetime.
		getActivity().registerReceiver(focusReceiver,
				new IntentFilter("action_add_focus_on"));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.photo_feed_terminal, null);
		initTitleBar();
		mTitleBar.setVisibility(View.GONE);
		Bundle bundle = getArguments();
		// Without arguments only a toast is shown: feedList stays null, feedId stays 0, and the
		// adapter is still built.
		if (bundle != null) {
			feedList = new ArrayList<NewsfeedItem>();
			feedId = (Long) bundle.getSerializable("newsfeedIDItem");

		} else {
			Methods.showToast("bundle 为空哇，数据错了还不快改～～～");
		}
		refreshListView = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.lv);
		refreshListView.setOnPullDownListener(this);
		refreshListView.setLoadMoreEnabled(false);
		refreshListView.setRefreshEnabled(true);
		listView = refreshListView.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		adapter = new NewsfeedAdapter(getActivity(), feedList, 5);
		listView.setAdapter(adapter);

		emptyView = mContentView.findViewById(R.id.empty_hint_view);
		emptyText = (TextView) mContentView.findViewById(R.id.empty_text);
		// Loads after emptyView and emptyText are found, since an error response writes to them.
		loadFeed();
		return mContentView;
	}

	@Override
	public void onDestroy() {
		try {
			// Unregistering is wrapped so that a failure here still lets the adapter be released
			// and super.onDestroy run.
			getActivity().unregisterReceiver(focusReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (adapter != null) {
			adapter.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * Intent 返回刷新
		 */
		if (adapter != null) {
			// Refreshes the rows on return from another screen, so changes such as focusState
			// updates appear.
			adapter.notifyDataSetChanged();
		}
		// The cast throws if the host activity does not implement IFragmentCallListener; the
		// response callback also uses this listener.
		callListener = (IFragmentCallListener) getActivity();
		if (null != callListener) {
			callListener.onFragmentCall();
		}
	}

	/**
	 * Returns null until the first successful load.
	 */
	public final NewsfeedItem getFeedItem() {
		return feedItem;
	}

}
