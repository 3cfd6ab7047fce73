/*
 * Profile home page fragment for either the signed-in user or another user; onCreate makes that
 * choice by comparing the "userName" argument with the signed-in name. A header view holds the
 * avatar, counts, tab icons, empty notice and draft bar, and sits on top of a pull-to-refresh list
 * whose adapter switches between a photo-wall adapter and a feed adapter that share feedList. Data
 * comes from ServiceProvider through requestUserInfo and requestList, and the answers arrive in
 * anonymous handlers. onRefresh, onLoadMore and those handlers share isLoading, isPullDown,
 * isPullUp, lastId and requestMode. Five broadcast receivers are registered in onCreate and
 * unregistered in onDestroy, and many fields are package-private so the numbered inner classes can
 * update views directly.
 */
package com.meltavex.photo.android.ui.profile.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.db.orm.model.dao.JournalDao;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.ui.newsfeed.adapter.FeedListAdapter;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.ui.profile.adapter.PershonHomepagePhotoListAdapter;
import com.meltavex.photo.android.ui.profile.view.PersonHomePageTerminalDialog;
import com.meltavex.photo.android.ui.setting.croputil.NewCropRoundImgActivity;
import com.meltavex.photo.android.ui.setting.ui.SettingMainFragment;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import com.meltavex.photo.android.R;

/**
 * Implements OnPullDownListener so that the pull list, hooked up in onCreateView, calls onRefresh
 * on pull-down and onLoadMore at the end of the list.
 */
public class PersonHomePageMainPageFragment extends BaseFragment implements View.OnClickListener,
		RenrenPullToRefreshListView.OnPullDownListener {
	/**
	 * Starts true; onCreate sets it to false only for a non-empty userName that differs from the
	 * signed-in name, and it decides which title bar and header views are shown.
	 */
	boolean isSelf = true;
	/**
	 * For self this comes from UserInfo in onCreate; for others it comes from the "userId"
	 * argument, but requestUserInfo resets it to 0, so later requests for another user send 0
	 * together with userName.
	 */
	long userId = 0L;
	private TextView titleText;
	TextView draftCountText;
	TextView followedCountText;
	private ImageView photoTabIcon;
	private ImageView feedTabIcon;
	TextView fansCountText;
	TextView followedLabel;
	private ListView listView;
	View headerView;
	/**
	 * Stays -1 unless updated elsewhere; onClick sends a follow request when it is 1, asks for
	 * unfollow confirmation when it is 0, and does nothing for any other value.
	 */
	int relationState = -1;
	/**
	 * When 1 the share menu offers pull_to_black; any other value offers remove_from_black.
	 */
	int isBlack = 1;
	int relation;
	int followFlag;
	boolean showEmptyHint = true;
	RenrenPullToRefreshListView pullToRefreshList;
	TextView fansLabel;
	/**
	 * 1 for a pull-down refresh, where lastId is also reset to 0, and 0 for loading more; it is
	 * passed unchanged to requestTimeline.
	 */
	private int requestMode;
	PershonHomepagePhotoListAdapter photoAdapter;
	FeedListAdapter feedAdapter;
	TextView statusText;
	private List photoList;
	/**
	 * Shared by both adapters, because initAdapters hands it to the photo adapter as well as to
	 * FeedListAdapter.
	 */
	List feedList;
	RoundedImageView avatarImage;
	RenrenConceptDialog confirmDialog;
	private View photoTabLine;
	private View feedTabLine;
	private TextView emptyText;
	RelativeLayout emptyLayout;
	private ImageView emptyImage;
	RelativeLayout journalLayout;
	TextView journalText;
	/**
	 * Top offset of the list's first child, saved before an adapter swap and reapplied afterwards
	 * so the header keeps its position.
	 */
	private int scrollTop;
	private ImageView backButton;
	TextView nameText;
	ImageView followButton;
	ImageView messageButton;
	AutoAttachRecyclingImageView menuImage;
	AutoAttachRecyclingImageView coverImage;
	ImageView followIcon;
	TextView followText;
	LinearLayout followLayout;
	UserInfo userInfo;
	JsonObject userInfoJson;
	JsonObject userDetailJson;
	List journalList;
	/**
	 * Acts as a has-more flag: onLoadMore requests a page only when it is true, and finishRefresh
	 * keeps auto-load-more on while it is true and turns it off otherwise.
	 */
	boolean isLoading;
	/**
	 * Paging cursor passed to requestTimeline; a value of 0, set by onRefresh, starts again from
	 * the first page.
	 */
	long lastId;
	private Bundle extraArgs;
	private View bottomButton;
	RelativeLayout bottomBar;
	int pageNo;
	PersonHomePageTerminalDialog terminalDialog;
	private RelativeLayout uploadLayout;
	TextView bottomText;
	int pageStyle = 0;
	/**
	 * Read from the "from_other" argument; a value of 1 for the signed-in user shows the back
	 * button and hides the upload bar.
	 */
	private int fromOther = 0;
	String userName = "";
	/**
	 * True while the photo-wall tab is active; it selects the adapter in initAdapters, the scroll
	 * listener and which adapter scrollToTop invalidates.
	 */
	private boolean showPhotoTab = true;
	boolean isPullDown = false;
	boolean isPullUp = false;
	/**
	 * Size of the last non-null journal list; the feed tab shows the draft bar for self only when
	 * this is above 0.
	 */
	int journalCount = 0;
	private PersonHomePageMainPageFragment$MyScrollListener photoScrollListener = null;
	private PersonHomePageMainPageFragment$MyScrollListener feedScrollListener = null;
	/**
	 * Read from the "isNotifyFlag" argument; when true, onCreateView shows the back button and
	 * hides the upload bar even for self.
	 */
	private boolean notifyFlag = false;

	/**
	 * Every requestTimeline call made by requestList reports to this single handler.
	 */
	private INetResponse loadCallback = new PersonHomePageMainPageFragment$2(this);
	private CommonContentShareToDlg$OnDialogItemClickListener otherShareListener = new PersonHomePageMainPageFragment$5(this);
	private CommonContentShareToDlg$OnDialogItemClickListener selfShareListener = new PersonHomePageMainPageFragment$6(this);
	private INetResponse portraitCallback = new PersonHomePageMainPageFragment$14(this);
	/**
	 * These five receivers are registered in onCreate and unregistered in onDestroy;
	 * unregisterReceiver must receive the same instances, which is why they are fields.
	 */
	private BroadcastReceiver deleteFeedReceiver = new PersonHomePageMainPageFragment$17(this);
	private BroadcastReceiver coverChangeReceiver = new PersonHomePageMainPageFragment$18(this);
	private BroadcastReceiver refreshDataReceiver = new PersonHomePageMainPageFragment$19(this);
	private BroadcastReceiver syncEventReceiver = new PersonHomePageMainPageFragment$20(this);
	private BroadcastReceiver removeRemindReceiver = new PersonHomePageMainPageFragment$21(this);
	private PersonHomePageMainPageFragment$OnChangePortraitListener portraitChangeListener = new PersonHomePageMainPageFragment$22(this);

	/**
	 * Wraps s in italic and bold HTML and parses it with Html.fromHtml; for example "Tom" yields
	 * "Tom " in italic bold. The fragment argument is unused.
	 */
	static Spanned formatItalicBold(PersonHomePageMainPageFragment fragment, String s) {
		return Html.fromHtml(new String("<i><b>" + s + " <b></i>"));
	}

	/**
	 * Static helper for the inner callbacks: the builder gets the message and a confirm button
	 * carrying the relation through $11, and is then handed to $12 via runOnUiThread so the dialog
	 * is created on the main thread.
	 */
	static void showFollowResultDialog(PersonHomePageMainPageFragment fragment, String message, int relation) {
		RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(fragment.getActivity());
		builder.setMessage(message);
		builder.setPositiveButtonId(R.string.confirm, new PersonHomePageMainPageFragment$11(fragment, relation));
		fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$12(fragment, builder));
	}

	/**
	 * Posts $13 with the text to the UI thread, so callers on other threads can still update
	 * views.
	 */
	static void showTextOnUiThread(PersonHomePageMainPageFragment fragment, String text) {
		fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$13(fragment, text));
	}

	// 格式化数量，较大时按 10000 / 100000000 缩写并附上单位
	static String formatCount(PersonHomePageMainPageFragment fragment, int count) {
		// Traced: -5 gives "0"; 99999 stays "99999"; 123456 gives 123456/10000 = 12 plus the
		// ten-thousand unit; 250000000 gives 250000000/100000000 = 2 plus the hundred-million
		// unit. Integer division drops the remainder.
		return count < 0 ? "0"
				: count <= 99999 ? "" + count
				: count < 99999999 ? count / 10000 + fragment.getResources().getString(R.string.person_count_format_ten_thousand)
				: count / 100000000 + fragment.getResources().getString(R.string.person_count_format_a_hundred_million);
	}

	/**
	 * Called after a tab switch. Auto-load-more is turned on while isLoading is true and turned
	 * off otherwise; an empty adapter also makes the empty notice visible, and a null adapter
	 * simply turns auto-load-more off.
	 */
	private void finishRefresh(BaseAdapter adapter) {
		if (isLoading) {
			pullToRefreshList.enableAutoLoadMore();
		} else if (!isLoading && adapter != null && adapter.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			pullToRefreshList.disableAutoLoadMore();
		} else if (!isLoading) {
			pullToRefreshList.disableAutoLoadMore();
		}
	}

	/**
	 * Creates new empty lists, so any data loaded before is dropped. The photo adapter receives
	 * both photoList and feedList, so the two adapters share one feed list, and the adapter chosen
	 * by showPhotoTab replaces the first setAdapter.
	 */
	private void initAdapters() {
		feedList = new ArrayList();
		photoList = new ArrayList();

		photoAdapter = new PershonHomepagePhotoListAdapter(getActivity(),
				photoList, feedList);
		listView.setAdapter(photoAdapter);
		feedAdapter = new FeedListAdapter(getActivity(), feedList, 2);
		if (showPhotoTab) {
			listView.setAdapter(photoAdapter);
		} else {
			listView.setAdapter(feedAdapter);
		}
	}

	/**
	 * Fetches one timeline page starting from lastId; callers set lastId and requestMode first,
	 * and loadCallback handles the result.
	 */
	private void requestList() {
		ServiceProvider.requestTimeline(lastId, userId, requestMode, userName,
				loadCallback);
	}

	/**
	 * Builds a new dialog on each call with the current user objects and portraitChangeListener;
	 * keeping it in terminalDialog lets onStart call useHardwareLayer on it.
	 */
	private void showTerminalDialog() {
		terminalDialog = new PersonHomePageTerminalDialog(this.mContext,
				this.mContext, portraitChangeListener, isSelf, userInfo,
				userInfoJson, userDetailJson);
		terminalDialog.show();
	}

	/**
	 * For self, userName is refreshed from UserInfo; for others, userId is cleared so the request
	 * carries 0 with the name. $7 handles the response.
	 */
	private void requestUserInfo() {
		if (isSelf) {
			userName = UserInfo.getInstance().getName();
		} else {
			userId = 0L;
		}
		ServiceProvider.requestUserInfo(userId, userName,
				new PersonHomePageMainPageFragment$7(this));
	}

	/**
	 * Reloads journals from JournalDao and counts them. Only for self does it change the draft
	 * bar: it posts $15 on the feed tab or $16 on the photo tab when entries exist, and hides the
	 * bar when the list is empty. A null list leaves journalCount and the bar unchanged.
	 */
	private void refreshJournalBar() {
		journalList = new ArrayList();
		new JournalDao();
		journalList = JournalDao.listJournals();
		if (journalList != null) {
			journalCount = journalList.size();
		}
		if (isSelf) {
			if (journalList != null && journalList.size() > 0
					&& !showPhotoTab) {
				getActivity().runOnUiThread(new PersonHomePageMainPageFragment$15(this));
			} else if (journalList != null && journalList.size() > 0
					&& showPhotoTab) {
				getActivity().runOnUiThread(new PersonHomePageMainPageFragment$16(this));
			} else if (journalList != null && journalList.size() == 0) {
				journalLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens the gallery for a result with a single selection (max_photo_num 1, no switch to
	 * multi-select); startMethod serves both as the request code and as the "start_methods" extra.
	 */
	public final void openGallery(final int startMethod) {
		new Intent(getActivity(), GalleryActivity.class);
		final Bundle extra = new Bundle();
		extra.putInt("max_photo_num", 1);
		extra.putBoolean("gallery_mode_single_2_multi_enable", false);
		extra.putInt("start_methods", startMethod);
		GalleryActivity.launchForResultFromFragment(this, startMethod, extra);
	}

	/**
	 * Pull-down resets paging (lastId 0, requestMode 1) and reloads user info, the draft bar and
	 * the first page. requestUserInfo runs before requestList, so for another user the timeline is
	 * requested with userId 0.
	 */
	@Override
	public final void onRefresh() {
		isPullDown = true;
		isPullUp = false;
		lastId = 0L;
		requestMode = 1;
		requestUserInfo();
		refreshJournalBar();
		requestList();
	}

	/**
	 * Does nothing unless isLoading is true. lastId is left as it is, and requestMode 0 asks for
	 * the next page rather than a reload.
	 */
	@Override
	public final void onLoadMore() {
		if (isLoading) {
			isPullDown = false;
			isPullUp = true;
			requestMode = 0;
			requestUserInfo();
			requestList();
		}
	}

	/**
	 * Handles only request code 2: when the result is OK and the "image_byte_url" extra equals 1,
	 * the bytes held in NewCropRoundImgActivity.roundBytes are uploaded as the new avatar, and
	 * portraitCallback receives the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				int result = data.getIntExtra("image_byte_url", -1);
				if (result == 1) {
					ServiceProvider.setUserHead(
							NewCropRoundImgActivity.roundBytes, portraitCallback);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One click handler for every view registered in onCreateView, dispatched on the view id;
	 * several ids lead to the same action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_add_user_red_point:
		case R.id.self_personhome_add_friend: {
			// 进入添加好友页面
			UmengStatistics.onEvent(getActivity(), "BD_3003");
			Bundle bd = new Bundle();
			// On the first visit KEY_FIRST_ENTER is true and the stored flag is set, so later
			// visits pass false.
			if (!SettingManager.getInstance().isFirstEnterAddFriendFlag()) {
				bd.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, true);
				SettingManager.getInstance().setFirstEnterAddFriendFlag(
						true);
			} else {
				bd.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, false);
			}
			TerminalActivity.start(getActivity(),
					AddFriendFragment.class, bd);
			break;
		}
		case R.id.personhomepage_draft_rl:
			TerminalActivity.start(getActivity(),
					PersonHomePageDraftListFragment.class, null);
			break;
		case R.id.person_followed_count:
		case R.id.person_followed_tv:
			// The followed and fans screens both receive commonId and isSelf; extraArgs is
			// replaced on every click.
			extraArgs = new Bundle();
			extraArgs.putLong("commonId", userId);
			extraArgs.putBoolean("isSelf", isSelf);
			TerminalActivity.start(getActivity(),
					PersonHomePageFollowedFragment.class, extraArgs);
			break;
		case R.id.person_homepage_headimg:
			showTerminalDialog();
			break;
		case R.id.person_fans_count:
		case R.id.person_fans_tv:
			extraArgs = new Bundle();
			extraArgs.putLong("commonId", userId);
			extraArgs.putBoolean("isSelf", isSelf);
			TerminalActivity.start(getActivity(),
					PersonHomePageFansListFragment.class, extraArgs);
			break;
		case R.id.person_follow_wrap: {
			RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(
					getActivity());
			// Relation 1 sends a follow request right away, while 0 asks for confirmation first;
			// the confirm text sits on the negative button ($9) and cancel on the positive button
			// ($10).
			if (relationState == 1) {
				ServiceProvider.addFollowed(
						(int) userId, new PersonHomePageMainPageFragment$8(this));
			} else if (relationState == 0) {
				builder.setMessage(String.format(
						getResources().getString(R.string.remove_followed_config),
						userInfo.getName()));
				builder.setNegativeButton(
						getResources().getString(R.string.confirm),
						new PersonHomePageMainPageFragment$9(this));
				builder.setPositiveButton(
						getResources().getString(R.string.cancel),
						new PersonHomePageMainPageFragment$10(this));
				// Kept in a field so that $10 can dismiss it.
				confirmDialog = builder.create();
				confirmDialog.show();
			}
			break;
		}
		// Switches to the feed tab: updates the title, tab icons and underline, and installs a new
		// scroll listener bound to feedAdapter. The draft bar appears only for self when journals
		// exist.
		case R.id.person_homepage_journal_iv:
			titleText.setText(getResources().getString(R.string.time_line));
			listView.setOnScrollListener(new PersonHomePageMainPageFragment$MyScrollListener(this,
					feedAdapter, pullToRefreshList, 4));
			photoTabIcon.setImageResource(R.drawable.profile_tab_photo_off);
			photoTabLine.setVisibility(View.INVISIBLE);
			feedTabIcon.setImageResource(R.drawable.profile_tab_feed_on);
			feedTabLine.setVisibility(View.VISIBLE);
			if (journalCount > 0 && isSelf) {
				journalLayout.setVisibility(View.VISIBLE);
			}
			if (feedAdapter != null) {
				if (feedAdapter.getCount() > 0) {
					emptyLayout.setVisibility(View.GONE);
				} else if (feedAdapter.getCount() == 0) {
					if (isSelf) {
						emptyText.setText(getResources().getString(R.string.person_no_feed));
					} else {
						emptyText.setText(getResources().getString(R.string.person_no_feed_notify_of_otherself));
					}
					emptyImage.setImageResource(R.drawable.empty_notice_icon);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// getChildAt(0) requires at least one attached child, and the header normally
				// supplies it; restoring its top offset after setAdapter stops the view from
				// jumping back to the top.
				scrollTop = listView.getChildAt(0).getTop();
				listView.setAdapter(feedAdapter);
				listView.setSelectionFromTop(0, scrollTop);
				feedAdapter.notifyDataSetChanged();
			} else {
				// Taken only when feedAdapter is null: both adapters and lists are rebuilt and a
				// page is requested.
				initAdapters();
				requestList();
			}
			// The tab flag changes only after the adapter work, so finishRefresh below checks the
			// adapter of the tab that was just chosen.
			showPhotoTab = false;
			finishRefresh(feedAdapter);
			break;
		// Mirror of the feed tab branch for the photo wall, except that the draft bar is always
		// hidden here.
		case R.id.person_homepage_photowall_iv:
			titleText.setText(getResources().getString(R.string.photo_wall));
			listView.setOnScrollListener(new PersonHomePageMainPageFragment$MyScrollListener(this,
					photoAdapter, pullToRefreshList, 4));
			photoTabIcon.setImageResource(R.drawable.profile_tab_photo_on);
			photoTabLine.setVisibility(View.VISIBLE);
			feedTabIcon.setImageResource(R.drawable.profile_tab_feed_off);
			feedTabLine.setVisibility(View.INVISIBLE);
			journalLayout.setVisibility(View.GONE);
			if (photoAdapter != null) {
				if (photoAdapter.getCount() > 0) {
					emptyLayout.setVisibility(View.GONE);
				} else if (photoAdapter.getCount() == 0) {
					if (isSelf) {
						emptyText.setText(getResources().getString(R.string.person_no_feed));
					} else {
						emptyText.setText(getResources().getString(R.string.person_no_feed_notify_of_otherself));
					}
					emptyImage.setImageResource(R.drawable.empty_notice_icon);
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// Same offset save and restore as on the feed tab; it needs a first child to
				// exist.
				scrollTop = listView.getChildAt(0).getTop();
				listView.setAdapter(photoAdapter);
				listView.setSelectionFromTop(0, scrollTop);
				photoAdapter.notifyDataSetChanged();
			} else {
				initAdapters();
				requestList();
			}
			showPhotoTab = true;
			finishRefresh(photoAdapter);
			break;
		case R.id.person_back_arrows_iv:
			getActivity().finish();
			break;
		case R.id.person_username_tv:
		case R.id.person_group_verify_iv:
			showTerminalDialog();
			break;
		// For self the menu gets an empty item list and selfShareListener; for others it gets two
		// items, report and block or unblock chosen by isBlack, handled by otherShareListener.
		case R.id.person_share_iv: {
			CommonContentShareToDlg aAlertDlg = new CommonContentShareToDlg(
					mContext);
			if (isSelf) {
				aAlertDlg.setItemTexts(new String[] {});
				aAlertDlg
						.setOnDialogItemClickListener(selfShareListener);
			} else {
				String[] data = new String[2];
				data[0] = mContext.getString(R.string.report);
				if (isBlack == 1) {
					data[1] = mContext.getString(R.string.pull_to_black);
				} else {
					data[1] = mContext.getString(R.string.remove_from_black);
				}
				aAlertDlg.setItemTexts(data);
				aAlertDlg
						.setOnDialogItemClickListener(otherShareListener);
			}
			aAlertDlg.show();
			break;
		}
		case R.id.person_setting_iv:
			TerminalActivity.start(getActivity(),
					SettingMainFragment.class, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the arguments. A missing or empty userName, or one equal to the signed-in name, keeps
	 * isSelf true, as does a null arguments bundle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			userName = args.getString("userName");
			if (args.getLong("userId", 0L) != 0L) {
				userId = args.getLong("userId");
				// Removing the key means a later onCreate with these same arguments sees no userId
				// and keeps its default of 0.
				args.remove("userId");
			}
			notifyFlag = args.getBoolean("isNotifyFlag", false);
			args.getBoolean("is_come_from_first_page", false);
			if (userName != null && !userName.equals("")
					&& !userName.equals(UserInfo.getInstance().getName())) {
				isSelf = false;
			} else {
				isSelf = true;
			}
			fromOther = args.getInt("from_other", 0);
		}

		// For self, the shared UserInfo instance is used and its name and uid replace anything
		// taken from the arguments; other users start with an empty UserInfo.
		if (isSelf) {
			userInfo = UserInfo.getInstance();
			userName = userInfo.getName();
			userId = userInfo.getUid();
		} else {
			userInfo = new UserInfo();
		}

		// On TIRAMISU and later the delete-feed receiver is registered with RECEIVER_NOT_EXPORTED;
		// the other four receivers use the overload without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(deleteFeedReceiver,
					new IntentFilter("action_delete_feed_intent"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(deleteFeedReceiver,
					new IntentFilter("action_delete_feed_intent"));
		}
		getActivity().registerReceiver(coverChangeReceiver,
				new IntentFilter("action.change.cover"));

		getActivity().registerReceiver(refreshDataReceiver,
				new IntentFilter("action.refresh.data"));

		getActivity().registerReceiver(syncEventReceiver,
				new IntentFilter("action_sync_event"));

		getActivity().registerReceiver(removeRemindReceiver,
				new IntentFilter("action_remove_remind"));

	}

	/**
	 * Inflates the page and a separate header that becomes the list header, so header widgets are
	 * looked up on headerView and title bar widgets on mContentView. The first timeline page is
	 * requested here, before onStart requests user info.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.newpersonhomepagemain_layout, null);
		headerView = inflater.inflate(R.layout.newpersonhomepage_head_layout, null);

		// Touches that reach the root are consumed, so they do not fall through to views behind
		// this page.
		mContentView.setOnTouchListener(new PersonHomePageMainPageFragment$1(this));

		avatarImage = (RoundedImageView) headerView
				.findViewById(R.id.person_homepage_headimg);
		followedLabel = (TextView) headerView
				.findViewById(R.id.person_followed_tv);
		followedCountText = (TextView) headerView
				.findViewById(R.id.person_followed_count);
		fansCountText = (TextView) headerView
				.findViewById(R.id.person_fans_tv);
		fansLabel = (TextView) headerView
				.findViewById(R.id.person_fans_count);
		titleText = (TextView) headerView.findViewById(R.id.tab_text_photo_count_tv);
		statusText = (TextView) headerView.findViewById(R.id.person_homepage_description);
		photoTabIcon = (ImageView) headerView.findViewById(R.id.person_homepage_photowall_iv);
		feedTabIcon = (ImageView) headerView.findViewById(R.id.person_homepage_journal_iv);
		photoTabLine = headerView.findViewById(R.id.photowall_iv_line);
		feedTabLine = headerView.findViewById(R.id.journal_iv_line);
		emptyText = (TextView) headerView
				.findViewById(R.id.person_no_feed_notice);
		emptyLayout = (RelativeLayout) headerView
				.findViewById(R.id.person_no_feed_notice_rl);

		emptyImage = (ImageView) headerView
				.findViewById(R.id.no_feed_notice_iv);
		coverImage = (AutoAttachRecyclingImageView) headerView
				.findViewById(R.id.personhomepage_draft_iv);
		journalLayout = (RelativeLayout) headerView
				.findViewById(R.id.personhomepage_draft_rl);
		journalText = (TextView) headerView
				.findViewById(R.id.personhomepage_draft_tv);
		pullToRefreshList = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.new_person_homepage_main_layout);
		draftCountText = (TextView) headerView
				.findViewById(R.id.all_info_count_tv);

		bottomButton = mContentView
				.findViewById(R.id.header_add_user_red_point);

		uploadLayout = (RelativeLayout) mContentView
				.findViewById(R.id.self_personhome_add_friend);

		bottomText = (TextView) mContentView
				.findViewById(R.id.header_new_friend_count);

		backButton = (ImageView) mContentView
				.findViewById(R.id.person_back_arrows_iv);

		nameText = (TextView) mContentView.findViewById(R.id.person_username_tv);

		followButton = (ImageView) mContentView
				.findViewById(R.id.person_share_iv);

		messageButton = (ImageView) mContentView
				.findViewById(R.id.person_setting_iv);

		menuImage = (AutoAttachRecyclingImageView) mContentView
				.findViewById(R.id.person_group_verify_iv);

		followLayout = (LinearLayout) headerView
				.findViewById(R.id.person_follow_wrap);

		followIcon = (ImageView) headerView.findViewById(R.id.person_follow_state_iv);
		followText = (TextView) headerView
				.findViewById(R.id.person_follow_state_tv);

		if (userName != null) {
			nameText.setText(userName);

		}
		// Self gets settings and the draft bar; others get back, follow and share. messageButton
		// is set twice with the same value in each branch.
		if (isSelf) {
			backButton.setVisibility(View.GONE);
			messageButton.setVisibility(View.VISIBLE);
			journalLayout.setVisibility(View.VISIBLE);
			followLayout.setVisibility(View.GONE);
			followButton.setVisibility(View.GONE);
			messageButton.setVisibility(View.VISIBLE);
			uploadLayout.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.VISIBLE);
			messageButton.setVisibility(View.GONE);
			journalLayout.setVisibility(View.GONE);
			followLayout.setVisibility(View.VISIBLE);
			followButton.setVisibility(View.VISIBLE);
			messageButton.setVisibility(View.GONE);
			uploadLayout.setVisibility(View.GONE);
		}

		// Overrides the block above: self opened with from_other 1, or any page with notifyFlag
		// set, shows back and hides the upload bar.
		if ((isSelf && fromOther == 1) || notifyFlag) {
			backButton.setVisibility(View.VISIBLE);
			uploadLayout.setVisibility(View.GONE);
		}

		bottomBar = (RelativeLayout) mContentView
				.findViewById(R.id.guide);

		pullToRefreshList.setAutoLoadMoreEnabled(true);
		pullToRefreshList.setPullRefreshEnabled(true);
		pullToRefreshList.setOnPullDownListener(this);
		listView = pullToRefreshList.getListView();
		listView.setClipToPadding(true);
		// The header is added before initAdapters attaches an adapter, the order that older
		// ListView versions require.
		listView.addHeaderView(headerView);

		// isLoading starts false, so onLoadMore does nothing until it becomes true; requestMode 1
		// with lastId still 0 fetches the first page.
		initAdapters();
		isPullDown = true;
		isLoading = false;
		isPullUp = false;
		requestMode = 1;
		requestList();

		pullToRefreshList.setOnTouchListener(new PersonHomePageMainPageFragment$3(this));

		pullToRefreshList.setOnPullEventListener(new PersonHomePageMainPageFragment$4(this));

		fansLabel.setOnClickListener(this);
		followedLabel.setOnClickListener(this);
		followedCountText.setOnClickListener(this);
		fansCountText.setOnClickListener(this);
		photoTabIcon.setOnClickListener(this);
		feedTabIcon.setOnClickListener(this);
		journalLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		nameText.setOnClickListener(this);
		menuImage.setOnClickListener(this);
		uploadLayout.setOnClickListener(this);
		bottomButton.setOnClickListener(this);

		// The scroll listener is bound to the adapter of the active tab; tab clicks replace it
		// later.
		if (showPhotoTab) {
			listView.setOnScrollListener(new PersonHomePageMainPageFragment$MyScrollListener(this,
					photoAdapter, pullToRefreshList, 4));
		} else {
			listView.setOnScrollListener(new PersonHomePageMainPageFragment$MyScrollListener(this,
					feedAdapter, pullToRefreshList, 4));
		}

		return mContentView;
	}

	/**
	 * Tears down the feed adapter and unregisters the same five receiver instances that onCreate
	 * registered; a receiver added in onCreate also needs removing here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		feedAdapter.onDestroy();
		getActivity().unregisterReceiver(deleteFeedReceiver);
		getActivity().unregisterReceiver(coverChangeReceiver);
		getActivity().unregisterReceiver(refreshDataReceiver);
		getActivity().unregisterReceiver(syncEventReceiver);
		getActivity().unregisterReceiver(removeRemindReceiver);
	}

	/**
	 * The analytics page name, chosen by isSelf, must match the one given to onPageStart in
	 * onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(isSelf ? "android.tab5.mainPage"
				: "android.user.mainPage");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(isSelf ? "android.tab5.mainPage"
				: "android.user.mainPage");
	}

	/**
	 * Every start reloads the draft bar and user info, logs a visit event chosen by isSelf, and
	 * resets the empty notice text for this user type.
	 */
	@Override
	public void onStart() {
		super.onStart();
		refreshJournalBar();
		requestUserInfo();
		if (isSelf) {
			UmengStatistics.onEvent(getActivity(), "android.tab5.mainPage");
		} else {
			UmengStatistics.onEvent(getActivity(), "android.user.mainPage");
		}
		if (terminalDialog != null) {
			terminalDialog.useHardwareLayer();
		}
		// 设置空消息语
		if (isSelf) {
			emptyText.setText(getResources().getString(R.string.person_no_feed));
		} else {
			emptyText.setText(getResources().getString(R.string.person_no_feed_notify_of_otherself));
		}
	}

	/**
	 * Returns early until the views and both adapters exist. Near the top (first visible position
	 * 0 or 1, the header counting as 0) it invalidates the active adapter, jumps to 0 and starts a
	 * refresh; otherwise it scrolls back up.
	 */
	public final void scrollToTop() {
		if (pullToRefreshList == null || listView == null
				|| photoAdapter == null || feedAdapter == null) {
			return;
		}
		if (listView.getFirstVisiblePosition() <= 1) {
			if (showPhotoTab) {
				photoAdapter.notifyDataSetInvalidated();
			} else {
				feedAdapter.notifyDataSetInvalidated();
			}
			listView.setSelection(0);
			pullToRefreshList.startRefresh();
		} else {
			if (!showPhotoTab) {
				// Far down the feed, it first jumps to row 5, or to the item count if that is 5 or
				// fewer, so the smooth scroll covers only a short distance; for example, from
				// position 40 it jumps to 5 and then animates to 0.
				if (listView.getFirstVisiblePosition() > 5) {
					int index = 5;
					if (listView.getCount() <= 5) {
						index = listView.getCount();
					}
					listView.setSelectionFromTop(index, 0);
					listView.smoothScrollToPositionFromTop(0, 0);
				} else {
					listView.smoothScrollToPosition(0);
				}
			} else {
				// The photo wall uses 10 as its jump row instead of 5, and
				// smoothScrollToPosition(0) runs whether or not that jump happened.
				if (listView.getFirstVisiblePosition() > 10) {
					int index = 10;
					if (listView.getCount() <= 10) {
						index = listView.getCount();
					}
					listView.setSelectionFromTop(index, 0);
				}
				listView.smoothScrollToPosition(0);
			}
		}
	}

}
