/*
 * Shows a single newsfeed item in a pull-to-refresh list. onCreateView reads the feed id from the
 * arguments, wires a NewsfeedAdapter into the list and requests the feed through ServiceProvider,
 * and each pull-down repeats that request. responseCallback parses the reply on the UI thread into
 * one NewsfeedItem, keeps it in feedItem and gives it to the adapter. Error code 2 swaps the list
 * for the empty view, and any other error shows a toast. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, rewrites feedItem.type when a follow change arrives for
 * the item's owner.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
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

public class FeedTerminalSlidingFragment extends BaseFragment implements
		OnPullDownListener {
	final String TAG = getClass().getSimpleName();

	RenrenPullToRefreshListView pullToRefreshList;
	ListView listView;
	NewsfeedAdapter adapter;
	TextView emptyText;
	View emptyView;
	/**
	 * Assigned from the host activity in onResume, so it is still null if a response lands before
	 * the first resume; the callback checks for that.
	 */
	IFragmentCallListener callListener;
	// inner data
	private long feedId;
	/**
	 * Only created when arguments exist, so without them the adapter is built with null.
	 */
	private List dataList;
	/**
	 * Most recent parsed item, replaced on every successful load and read by updateFollowState.
	 */
	NewsfeedItem feedItem;

	/**
	 * Absent extras arrive as -1, so a broadcast without value_user_id asks to update owner -1.
	 */
	private BroadcastReceiver focusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long ownerId = intent.getLongExtra("value_user_id", -1);
			int status = intent.getIntExtra("value_add_focus_on", -1);
			updateFollowState(ownerId, status);
		}
	};

	/**
	 * Called from the end of onCreateView and from every pull-down refresh; the reply is handled
	 * only in responseCallback.
	 */
	private void loadFeed() {
		ServiceProvider.requestFeed(feedId, responseCallback);
	}

	/**
	 * Only changes the data object, with no adapter notify here; the list shows the new state when
	 * the adapter next redraws, for example through notifyDataSetChanged in onResume.
	 */
	public final void updateFollowState(long userId, int status) {
		if (feedItem != null && feedItem.ownerId == userId) {
			feedItem.type = status;
		}
	}

	@Override
	public final void onRefresh() {
		loadFeed();
	}

	/**
	 * Left empty because auto load-more is switched off below and the feed holds one item.
	 */
	@Override
	public final void onLoadMore() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the receiver lives for the fragment's whole
		// lifetime.
		getActivity().registerReceiver(focusReceiver,
				new IntentFilter("action_add_focus_on"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.feed_terminal_layout, null);
        this.initTitleBar();
        this.mTitleBar.setVisibility(View.GONE);
		// custom data
		Bundle bundle = getArguments();
		if (bundle != null) {
			dataList = new ArrayList();
			// The argument must be present as a Long, because the cast is unboxed into a
			// primitive.
			feedId = (Long) bundle.getSerializable("newsfeedIDItem");
		} else {
			Methods.showShortToast("bundle 为空哇，数据错了还不快改～～～");
		}

		pullToRefreshList = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.pl_pull_to_list);
		pullToRefreshList.setOnPullDownListener(this);
		pullToRefreshList.setAutoLoadMoreEnabled(false);
		pullToRefreshList.setPullRefreshEnabled(true);
		listView = pullToRefreshList.getRefreshableView();
		listView.setClipToPadding(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		adapter = new NewsfeedAdapter(getActivity(), dataList, 4);
		listView.setAdapter(adapter);
		// While a CommentPublisherActivity host has its keyboard up, any drag on the list restores
		// its components and resets the comment; returning false leaves the event to the list so
		// scrolling still works.
		listView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (getActivity() instanceof CommentPublisherActivity
                        && ((CommentPublisherActivity) getActivity())
                        .isKeyboardShown() && event.getAction() == MotionEvent.ACTION_MOVE) {
					((CommentPublisherActivity) getActivity())
							.showComponent();
					((CommentPublisherActivity) getActivity())
							.resetComment();
				}
				return false;
			}
		});
		emptyView = mContentView.findViewById(R.id.empty_title);
		emptyText = (TextView) mContentView.findViewById(R.id.empty_text);
		loadFeed();
		return mContentView;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws if the receiver is not registered; catching it lets the
		// adapter cleanup and super.onDestroy still run.
		try {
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
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The host activity must implement IFragmentCallListener, since the cast is unchecked.
        callListener = (IFragmentCallListener) getActivity();
        if (callListener != null) {
            callListener.onFragmentCall();
        }
    }

	private INetResponse responseCallback = new INetResponse() {
		@Override
		public final void onResponse(INetRequest request,
				final JsonValue jsonValue) {
			new StringBuilder("Feed详情：").append(jsonValue.toJsonString());
			final JsonObject object = (JsonObject) jsonValue;
			final Activity activity = getActivity();
			// A response arriving after the fragment is detached is dropped without touching any
			// view.
			if (activity == null) {
				return;
			}
			// Every view and field update happens inside this Runnable, so the network callback
			// itself never touches the UI.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (ServiceError.handleResponseWithToast(object, false)) {
						// A fresh one-element list replaces the adapter's items, so repeated
						// refreshes do not pile up copies of the feed.
						List feed = new ArrayList();
						feedItem = NewsfeedDataParse.parseFeedItem(object);
						feed.add(feedItem);
						adapter.setItems(feed);
						emptyView.setVisibility(View.GONE);
						pullToRefreshList.setVisibility(View.VISIBLE);
						listView.setVisibility(View.VISIBLE);
						if(callListener!=null){
                            callListener.onFragmentCall();
						}
					} else {
						String errorString = "获取数据失败";
						if (object != null
								&& !TextUtils.isEmpty(object.getString("msg"))) {
							errorString = object.getString("msg");
						}
						// A null reply is treated as code 1, so it reaches the toast branch with
						// the default text; only code 2 switches to the empty view with
						// feed_notify.
						int errorCode = object != null ? (int) object
								.getNum("code") : 1;
						if (errorCode == 2) {
							emptyText.setText(R.string.feed_notify);
							emptyView.setVisibility(View.VISIBLE);
							pullToRefreshList.setVisibility(View.GONE);
							listView.setVisibility(View.GONE);
						} else {
							Methods.showShortToast(errorString);
						}
					}
					// Both completion calls run on success and on failure, so the pull-to-refresh
					// control is told the load ended on every path.
					pullToRefreshList.onLoadComplete();
					pullToRefreshList.onRefreshComplete();
				}
			});
		}
	};
}
