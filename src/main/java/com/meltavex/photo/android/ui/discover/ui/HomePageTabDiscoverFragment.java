/*
 * Discover tab screen: a feed list whose header holds an auto-scrolling banner pager with dot
 * indicators, a search bar and add-friend entries. onViewCreated wires the views and then starts
 * loadDiscoverData; the response handler fills the list and feeds and rebuilds the banner on the
 * UI thread. Banner state lives in package-private fields (feeds, currentPosition, bannerAdapter,
 * handler, autoScrollTask) that the numbered helper classes share. The pager uses an ever-growing
 * virtual index, and every reader reduces it modulo the adapter's real count. Two broadcast
 * receivers, registered in onCreate and unregistered in onDestroy, show or hide the friend count.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.addfriend.AddFriendFragment;
import com.meltavex.photo.android.ui.discover.Tansformer.DepthPageTransformer;
import com.meltavex.photo.android.ui.discover.data.Feed;
import com.meltavex.photo.android.ui.discover.view.InnerViewPager;
import com.meltavex.photo.android.ui.discover.view.InnerViewPager$OnSingleTouchListener;
import com.meltavex.photo.android.ui.hashtag.ui.HashTagMainFragment;
import com.meltavex.photo.android.ui.newsfeed.ui.JournalFeedViewerFragment;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.webview.InnerWebviewFragment;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.MyPxUrl;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageTabDiscoverFragment extends BaseFragment implements View.OnClickListener, InnerViewPager$OnSingleTouchListener{

    /**
     * Package-private views and state here are read and written directly by the helper listeners
     * and runnables.
     */
    ListView feedList;
    private View rootView;
    private FrameLayout bannerContainer;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private EditText searchInput;
    private ImageView addFriendButton;
    InnerViewPager bannerPager;
    RadioGroup indicatorGroup;
    HomePageTabDiscoverFragment$DiscoverBannerAdapter bannerAdapter;
    LinearLayout emptyView;
    private RelativeLayout addFriendLayout;
    TextView friendCountView;
    private View addFriendEntry;

    /**
     * Virtual pager index: a rebuild sets it to the feed count times 100, and auto-scroll and
     * swipes advance it. It is never wrapped, only reduced modulo the banner count where it is
     * read.
     */
    int currentPosition;
    Context mContext;
    /**
     * Starts as 4 in dp; onViewCreated replaces it with the pixel size used as each dot's left
     * padding.
     */
    int indicatorPadding = 4;
    /**
     * Banner feeds in adapter order: the response handlers replace them and onBannerTouched
     * indexes them; onDestroy sets the field to null.
     */
    ArrayList feeds = new ArrayList();
    Handler handler = new Handler();

    /**
     * A single shared instance, so every removeCallbacks call here and in the helpers cancels the
     * same pending step.
     */
    Runnable autoScrollTask = new HomePageTabDiscoverFragment$5(this);

    /**
     * The receivers are registered on the activity and paired with the unregister calls in
     * onDestroy that use these same objects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(syncReceiver, new IntentFilter("action_sync_event"));
        getActivity().registerReceiver(removeRemindReceiver, new IntentFilter("action_remove_remind"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached rootView means onViewCreated runs again over the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homepage_discover, null);
            // The banner header is inflated once with the root view and stays the list's header
            // when the view is recreated.
            bannerContainer = (FrameLayout) inflater.inflate(R.layout.fragment_homepage_discover_banner_view, null);
        }
        // The context is refreshed on every call; openFeed and the list adapters use it.
        mContext = inflater.getContext();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feeds != null) { feeds.clear(); feeds = null; }
        // Dropping the pending step stops banner turns after destruction; the receivers are
        // removed with the objects registered in onCreate.
        handler.removeCallbacks(autoScrollTask);
        getActivity().unregisterReceiver(syncReceiver);
        getActivity().unregisterReceiver(removeRemindReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps at most one pending copy; the banner resumes turning 3 s after each
        // start.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feedList = (ListView) rootView.findViewById(R.id.feed_list_view);
        // The ListView survives view recreation with rootView, so the banner header is added only
        // while the list has none.
        if (feedList.getHeaderViewsCount() == 0) {
            feedList.addHeaderView(bannerContainer);
        }
        friendCountView = (TextView) rootView.findViewById(R.id.unread_remind_text);
        addFriendEntry = rootView.findViewById(R.id.add_friend_container);
        addFriendEntry.setOnClickListener(new HomePageTabDiscoverFragment$1(this));
        addFriendLayout = (RelativeLayout) rootView.findViewById(R.id.addFriend_entry2);
        addFriendLayout.setOnClickListener(new HomePageTabDiscoverFragment$2(this));
        emptyView = (LinearLayout) rootView.findViewById(R.id.homepage_discover_no_data_view);
        // The empty view stays hidden until a load fails; its click goes to onClick, which retries
        // the load.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(this);

        bannerPager = (InnerViewPager) bannerContainer.findViewById(R.id.banner_view_pager);
        indicatorGroup = (RadioGroup) bannerContainer.findViewById(R.id.indicator_group);
        addFriendButton = (ImageView) rootView.findViewById(R.id.add_friend_button);
        addFriendButton.setOnClickListener(this);
        bannerAdapter = new HomePageTabDiscoverFragment$DiscoverBannerAdapter(this, getActivity());
        indicatorPadding = Methods.dipToPx(indicatorPadding);
        setBannerVisible(true);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOnSingleTouchListener(this);
        bannerPager.setPageTransformer(true, new DepthPageTransformer());

        bannerPager.setOnPageChangeListener(new HomePageTabDiscoverFragment$3(this));

        searchLayout = (RelativeLayout)bannerContainer.findViewById(R.id.layout_search);
        searchIcon = (ImageView)bannerContainer.findViewById(R.id.search_icon);
        searchInput = (EditText)bannerContainer.findViewById(R.id.search_input);

        HomePageTabDiscoverFragment$clickEvent event = new HomePageTabDiscoverFragment$clickEvent();
        searchLayout.setOnClickListener(event);
        searchIcon.setOnClickListener(event);
        searchInput.setOnClickListener(event);

        // Loading starts last, after every view and listener is wired, because the response
        // handlers write to these fields.
        loadDiscoverData();
    }

    /**
     * Chooses a destination from the parsed action. A mypx tag link with tag_name opens the
     * hashtag page, and a mypx profile link with user_id and user_name opens that profile. An http
     * or https link opens the raw action in the in-app web view. Anything else needs feedid and
     * feedtype params. A null parse result does nothing.
     */
    final synchronized void openFeed(Feed f) {
        MyPxUrl url = MyPxUrl.parse(f.action);
        int position = f.position;
        if (url != null ) {
            if (url.protocol != null && url.protocol.equalsIgnoreCase("mypx") && url.path.equalsIgnoreCase("tag") && url.params != null && url.params.containsKey("tag_name")) {
                String mTagName = (String) url.params.get("tag_name");
                Bundle mBundle = new Bundle();
                mBundle.putString("tagName", mTagName);
                HashTagMainFragment.start(mContext, mBundle);

                HashMap<String, String> map = new HashMap<>();
                // The reported index is one-based, so a feed at position 0 is logged as "1"; only
                // the three link branches log it.
                map.put("index", String.valueOf(position+1));
                UmengStatistics.onEventWithParams(mContext, "AD-3003", map);
            } else if (url.protocol != null && url.protocol.equalsIgnoreCase("mypx") && url.path.equalsIgnoreCase("profile") && url.params != null && url.params.containsKey("user_id") && url.params.containsKey("user_name")) {
                long userId = Long.valueOf((String)url.params.get("user_id"));
                String userName = (String)url.params.get("user_name");
                EnterPersonHomePageUtil.enterPersonHomePage(mContext, userId, userName);

                HashMap<String, String> map = new HashMap<>();
                map.put("index", String.valueOf(position+1));
                UmengStatistics.onEventWithParams(mContext, "AD-3003", map);
            } else if (url.protocol != null && (url.protocol.equalsIgnoreCase("http") || url.protocol.equalsIgnoreCase("https"))) {
                String mUrl = f.action;
                Bundle mBundle = new Bundle();
                mBundle.putString("url", mUrl);
                TerminalActivity.start(mContext, InnerWebviewFragment.class, mBundle);

                HashMap<String, String> map = new HashMap<>();
                map.put("index", String.valueOf(position+1));
                UmengStatistics.onEventWithParams(mContext, "AD-3003", map);
            } else {
                if (url.params == null) {
                    return;
                }
                String feedId = (String) url.params.get("feedid");
                String feedType = (String) url.params.get("feedtype");
                if (feedType == null || feedId == null) {
                    return;
                }
                int intFeedType = -1;
                try {
                    // Non-digits are stripped before parsing, so "type 1" becomes "1" and parses
                    // to 1; a value with no digits fails, is caught, and leaves -1.
                    intFeedType = Integer.parseInt(feedType.replaceAll("\\D+","").replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "").trim());
                } catch (Exception e) {
                }
                if (intFeedType != -1) {
                    // Only feed type 1 is handled; it opens the journal viewer as a non-draft.
                    if (intFeedType == 1) {
                        long journalId = 0;
                        try {
                            journalId = Long.parseLong(feedId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An unparsable feedid leaves journalId at 0, so nothing opens.
                        if (journalId != 0) {
                            Bundle mBundle = new Bundle();
                            mBundle.putLong("journal_id", journalId);
                            mBundle.putBoolean("is_local_draft",false);
                            TerminalActivity.start(mContext, JournalFeedViewerFragment.class, mBundle);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the event, then passes KEY_FIRST_ENTER true only while the stored flag is still false,
     * setting the flag so later opens pass false.
     */
    final void openAddFriend() {
        UmengStatistics.onEvent(getActivity(), "BD_3003");

        Bundle b = new Bundle();
        if (!SettingManager.getInstance().isFirstEnterAddFriendFlag()) {
            b.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, true);
            SettingManager.getInstance().setFirstEnterAddFriendFlag(true);
        } else {
            b.putBoolean(AddFriendFragment.KEY_FIRST_ENTER, false);
        }
        TerminalActivity.start(getActivity(), AddFriendFragment.class, b);
    }

    private void loadDiscoverData() {
        // The response arrives in HomePageTabDiscoverFragment$6, which fills the list and banner
        // or shows the empty view.
        ServiceProvider.requestHotTagsV2(new HomePageTabDiscoverFragment$6(this));
    }

    /**
     * Toggles the banner header, the pager and the dots together; the rebuild hides the dots again
     * when there is at most one banner.
     */
    final void setBannerVisible(boolean visible) {
        bannerContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        bannerPager.setVisibility(visible ? View.VISIBLE : View.GONE);
        indicatorGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the friend count on an "action_sync_event" broadcast; the receiver below hides it
     * again.
     */
    private BroadcastReceiver syncReceiver = new HomePageTabDiscoverFragment$8(this);

    private BroadcastReceiver removeRemindReceiver = new HomePageTabDiscoverFragment$9(this);

    /**
     * Opens the banner under the finger: the pager's virtual item modulo the real count indexes
     * feeds, so item 301 with 3 banners gives feeds.get(2). Auto-scroll is cancelled before the
     * feed opens.
     */
    @Override
    public final void onBannerTouched() {
        int index = bannerPager.getCurrentItem() % bannerAdapter.getRealCount();
        handler.removeCallbacks(autoScrollTask);
        openFeed((Feed) feeds.get(index));
    }

    /**
     * A tap on the empty view retries loadDiscoverData, and a tap on the add-friend button opens
     * the add-friend screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homepage_discover_no_data_view:
                loadDiscoverData();
                break;
            case R.id.add_friend_button:
                openAddFriend();
                break;
            default:
                break;
        }
    }
}
