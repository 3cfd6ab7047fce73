/*
 * Builds a two-page message center: a ViewPager whose first page is the comment page and second
 * the attention page, linked to a tab indicator that shows a badge per page. Each page clears its
 * own badge through a listener, and broadcasts refresh the badges or show and hide the add-friend
 * count. The receivers are registered in onCreate and unregistered in onDestroy, so they follow
 * the fragment's life, not its view's. The static preferSecondTab picks the starting page when the
 * view is built, and isResumed is kept true only between onResume and onPause for other code to
 * read.
 */
package com.meltavex.photo.android.ui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.utils.NotificationHelper;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class HomepageTabMessageCenterFragment extends BaseFragment {

	private View addFriendButton;
	private RelativeLayout addFriendContainer;

	private ViewPager viewPager;
	MessageTabPageIndicator tabIndicator;

	private MessageFramentPagerAdapter pagerAdapter;

	/**
	 * The list order sets the page index: 0 is the comment page and 1 the attention page.
	 * selectTab, refreshCurrentPage and markCurrentPageRead all rely on that order.
	 */
	private List fragments;
	
	private CommentPageFragment commentPage;
	private AttentionPageFragment attentionPage;
	
	TextView messageCountView;

	/**
	 * Read only in onCreateView, so changing it later has no effect until the view is rebuilt; use
	 * selectTab to switch a live pager.
	 */
	public static boolean preferSecondTab = false;

	private Context mContext;

	/**
	 * 当前Fragment是否处于前台（onResume与onPause之间）的标志
	 */
	public static boolean isResumed = false;

	/**
	 * The Context kept here is replaced with the activity in onCreate.
	 */
	public HomepageTabMessageCenterFragment(Context context) {
		super();
		mContext = context;
	}
	
	public HomepageTabMessageCenterFragment() {
		super();
	}

	/**
	 * Always returns null; the view is built in onCreateView instead.
	 */
	public final View createContentView(Context context, ViewGroup root) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.fragment_home_message, null);
		// Consumes every touch so it does not fall through to views lying under this layout.
		mContentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		messageCountView = (TextView) mContentView.findViewById(R.id.addfriend_remind_count);
		addFriendButton = mContentView
				.findViewById(R.id.fragment_home_message_add_friend);
		addFriendContainer = (RelativeLayout) mContentView
				.findViewById(R.id.fragment_home_message_add_friend_container);
		viewPager = (ViewPager) mContentView
				.findViewById(R.id.fragment_home_message_view_pager);
		// With only two pages, a limit of 2 keeps both pages alive when switching tabs.
		viewPager.setOffscreenPageLimit(2);
		
		tabIndicator = (MessageTabPageIndicator) mContentView
				.findViewById(R.id.tab_view);
		tabIndicator.setTabIds(new int[] {
				R.id.first_tab,
				R.id.second_tab,
				R.id.third_tab
		});

		fragments = new ArrayList();
		
		// The page fragments are kept across view rebuilds and reused, while the list and adapter
		// are created anew each time.
		if (commentPage == null) {
			commentPage = new CommentPageFragment();
		}
		if (attentionPage == null) {
			attentionPage = new AttentionPageFragment();
		}
		
		fragments.add(commentPage);
		fragments.add(attentionPage);
		// Each page clears the badge of its own tab: attention clears the second badge, comment
		// the first.
		attentionPage.setClearReadPointListener(new ClearReadPointListener() {

			@Override
			public void onClearReadPoint() {
				tabIndicator.clearSecondBadge();
			}
		});

		commentPage.setClearReadPointListener(new ClearReadPointListener() {

			@Override
			public void onClearReadPoint() {
				tabIndicator.clearFirstBadge();
			}
		});
		// The child fragment manager nests the pages inside this fragment.
		pagerAdapter = new MessageFramentPagerAdapter(
				getChildFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Runs after the adapter is set, so index 1 is a valid page.
		if (preferSecondTab) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
		addFriendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmengStatistics.onEvent(getActivity(), "BD_3003");
				Bundle bundle = new Bundle();
				// Only the first click ever finds the stored flag false; it passes KEY_FIRST_ENTER
				// as true and stores true, so every later click passes false.
				if (!SettingManager.getInstance().isFirstEnterAddFriendFlag()) {
					bundle.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, true);
					SettingManager.getInstance().setFirstEnterAddFriendFlag(
							true);
				} else {
					bundle.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, false);
				}
				TerminalActivity.start(getActivity(),
						AddFriendFragment.class, bundle);
			}
		});
		// Clicking the container does the same as clicking the button itself.
		addFriendContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UmengStatistics.onEvent(getActivity(), "BD_3003");
				Bundle bundle = new Bundle();
				if (!SettingManager.getInstance().isFirstEnterAddFriendFlag()) {
					bundle.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, true);
					SettingManager.getInstance().setFirstEnterAddFriendFlag(
							true);
				} else {
					bundle.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, false);
				}
				TerminalActivity.start(getActivity(),
						AddFriendFragment.class, bundle);
			}
		});
		return mContentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Each receiver registered here is unregistered in onDestroy, so the two lists must be
		// kept in step.
		getActivity().registerReceiver(syncReceiver,
				new IntentFilter("action_sync_event"));
		getActivity().registerReceiver(removeRemindReceiver,
				new IntentFilter("action_remove_remind"));
		
		if (commentReceiver != null) {
			IntentFilter filter = new IntentFilter(
					"action_receive_comment_message_event");
			mContext.registerReceiver(commentReceiver, filter);
		}

		if (attentionReceiver != null) {
			IntentFilter filter = new IntentFilter(
					"action_receive_attention_message_event");
			mContext.registerReceiver(attentionReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(syncReceiver);
		getActivity().unregisterReceiver(removeRemindReceiver);

		if (commentReceiver != null) {
			mContext.unregisterReceiver(commentReceiver);
		}

		if (attentionReceiver != null) {
			mContext.unregisterReceiver(attentionReceiver);
		}
	}

	/**
	 * A new attention message broadcast refreshes the second tab's badge.
	 */
	private BroadcastReceiver attentionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			tabIndicator.refreshSecondBadge();
		}
	};

	/**
	 * A new comment message broadcast refreshes the first tab's badge.
	 */
	private BroadcastReceiver commentReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			tabIndicator.refreshFirstBadge();
		}
	};

	private BroadcastReceiver syncReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives null, which the TextView shows as empty text.
			String count = intent
					.getStringExtra("friend_count");
			messageCountView.setVisibility(View.VISIBLE);
			messageCountView.setText(count);
		}
	};

	private BroadcastReceiver removeRemindReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// INVISIBLE hides the count but keeps its space in the layout.
			messageCountView.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Static, so the flag is shared by every instance and reflects the fragment that was
		// paused last.
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;

	}

	@Override
	public void onStart() {
		super.onStart();
		// Clears all the app's notifications each time the fragment starts.
		NotificationHelper helper = new NotificationHelper(
				getActivity());
		helper.cancelAll();
	}

	/**
	 * Does nothing before onCreateView has built the pager and the indicator. Otherwise it moves
	 * both, so the page and the highlighted tab stay in step.
	 */
	public final void selectTab(boolean second) {
		if (viewPager != null && tabIndicator != null) {
			if (second) {
				viewPager.setCurrentItem(1);
				tabIndicator.selectTab(1);
			} else {
				viewPager.setCurrentItem(0);
				tabIndicator.selectTab(0);
			}
		}
	}

	/**
	 * Indexes follow the list order; any other index is ignored.
	 */
	public final void refreshCurrentPage() {
		if (viewPager != null) {
			switch (viewPager.getCurrentItem()) {
				case 0:
					commentPage.scrollToTopOrRefresh();
					break;
				case 1:
					attentionPage.scrollToTopOrRefresh();
					break;	
			}
		}
	}

	/**
	 * Only scrolls the current page to the top. The null checks also let it do nothing when a page
	 * has not been created.
	 */
	public final void markCurrentPageRead() {
		if (viewPager != null) {
			switch (viewPager.getCurrentItem()) {
				case 0:
					if (commentPage != null) {
						commentPage.scrollToTop();
					}
					break;
				case 1:
					if (attentionPage != null) {
						attentionPage.scrollToTop();
					}
					break;
			}
		}
	}

	/**
	 * Serves pages from the list passed in; a null list gives zero pages.
	 */
	static class MessageFramentPagerAdapter extends FragmentPagerAdapter {

		private MessageFramentPagerAdapter(FragmentManager fm, List list) {
			super(fm);
			this.fragments = list;
		}

		private List fragments;

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			// The pager calls this the first time it shows a position, and the list is cast to
			// Fragment here.
			return (Fragment) fragments.get(position);
		}
	}
}
