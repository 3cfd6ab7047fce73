/*
 * Shows a single feed item in a pull-to-refresh list, loaded by numeric id or by string key
 * depending on a channel setting. onCreateView registers receivers, builds the list with an empty
 * adapter and starts the first load, and pulling down reloads. The response callback moves to the
 * UI thread and either replaces the adapter data with one parsed item or, on a service error,
 * finishes the host activity after 500 ms.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.thirdpart.ThirdConstant;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.State;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FeedTerminalFragment extends BaseFragment implements
		PullToRefreshBase.OnPullEventListener, RenrenPullToRefreshListView.OnPullDownListener {
	RenrenPullToRefreshListView refreshListView;

	private ListView listView;

	/**
	 * Filled from the arguments only when the channel uses numeric ids; otherwise it stays 0 and
	 * feedIdText is used instead.
	 */
	private long feedId;

	private String feedIdText;

	NewsfeedAdapter adapter;

	private List feedList;

	/**
	 * Starts empty and is replaced by the value_title argument when arguments exist.
	 */
	private String title = "";

	/**
	 * The result is posted with runOnUiThread before any view is touched; when the fragment is
	 * detached (null activity), the response is dropped.
	 */
	private INetResponse netResponse = new INetResponse() {
		@Override
		public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
			new StringBuilder("Feed详情：").append(jsonValue.toJsonString());
			final JsonObject metaJsonObject = (JsonObject) jsonValue;
			Activity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// On success the list holds exactly one item, the parsed feed. On error the
					// screen closes after 500 ms, with a second check that the fragment is still
					// attached.
					if (ServiceError.noError(metaJsonObject, true)) {
						List listData = new ArrayList<NewsfeedItem>();
						NewsfeedItem newsfeedItem = NewsfeedDataParse.parseFeedItem(metaJsonObject);
						listData.add(newsfeedItem);
						adapter.setData(listData);
					} else {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (getActivity() != null) {
									getActivity().finish();
								}
							}
						}, 500);
					}
					// Both refresh indicators are reset whether the request succeeded or failed.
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

	@Override
	public final void onPullEvent(PullToRefreshBase.State state) {
	}

	/**
	 * Picks the request by the same channel setting that decided which argument onCreate read, so
	 * the identifier sent matches the one stored.
	 */
	private void loadFeed() {
		if (isNumericFeed()) {
			ServiceProvider.getFeedDetail(feedId, netResponse);
		} else {
			ServiceProvider.getFeedDetailByKey(feedIdText, netResponse);
		}
	}

	/**
	 * Closes the host activity as soon as an edit finishes or a share succeeds or is cancelled.
	 */
	private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getActivity().finish();
		};
	};
	/**
	 * 删除
	 */
	private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Finishing waits 500 ms and is skipped if the fragment has detached by then.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (getActivity() != null) {
						getActivity().finish();
					}
				}
			}, 500);
		};
	};

	/**
	 * true 时 feed id 为数字，否则为字符串
	 */
	private static boolean isNumericFeed() {
		return new SettingManagerChannal().isNumericFeedId();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// When args is null, feedId stays 0, feedIdText stays null and title stays empty.
		if (args != null) {
			if (isNumericFeed()) {
				feedId = args.getLong("value_feed_id");
			} else {
				feedIdText = args.getString("value_feed_id");
			}
			title = args.getString("value_title");
		}
		// Counts each creation of this screen as a statistics event.
		UmengStatistics.onEvent(PhotoApplication.getContext(), "BD-1007");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.photo_feed_terminal, null);
		/**
		 * 注册广播
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction(PhotoEditActivity.ACTION_FINISH_EDIT);
        filter.addAction(ThirdConstant.ACTION_SHARE_SUCCESS);
		filter.addAction(ThirdConstant.ACTION_SHARE_CANCEL);
		getActivity().registerReceiver(closeReceiver, filter);
		// From API 33 the receiver is registered as not exported, so other apps cannot send to it;
		// older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(deleteReceiver,
					new IntentFilter("action_delete_feed_intent"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(deleteReceiver,
					new IntentFilter("action_delete_feed_intent"));
		}
		refreshListView = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.lv);
		refreshListView.setOnPullDownListener(this);
		refreshListView.setOnPullEventListener(this);
		refreshListView.setLoadMoreEnabled(false);
		listView = refreshListView.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		feedList = new ArrayList<NewsfeedItem>();
		adapter = new NewsfeedAdapter(getActivity(), feedList, 4);
		listView.setAdapter(adapter);
		// When hosted by the comment publisher, the comment target is set to feedId, which is 0 if
		// the channel uses string keys.
		if (getActivity() instanceof CommentPublisherActivity) {
			CommentPublisherActivity commentPublisherActivity = ((CommentPublisherActivity) getActivity());
			commentPublisherActivity.setCommentTarget(feedId, 0, "", "" , "", 0, 0, 0);
		}
		initTitleBar();
		setTitle(title);
		// The first load runs after the adapter exists, because the response writes straight into
		// it.
		loadFeed();
		return mContentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.onDestroy();
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registrations in onCreateView, so the receivers live only as long as the
		// view.
		getActivity().unregisterReceiver(closeReceiver);
        getActivity().unregisterReceiver(deleteReceiver);
        super.onDestroyView();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent page timing ends here and restarts in onResume under the same page name.
		MobclickAgent.onPageEnd("android.content.feedDetailOld");
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("android.content.feedDetailOld");
	}

}
