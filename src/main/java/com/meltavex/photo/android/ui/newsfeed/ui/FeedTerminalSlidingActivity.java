/*
 * Shows a horizontally swiped pager of feed detail pages, built from a list of feed ids that one
 * of four static starters puts into an Intent bundle. onCreate reads the bundle, places the layout
 * into the inherited fragment container, sets up the header views and calls setupPager. The
 * adapter gets this activity as both its log and load-more callbacks, and it shares the same
 * feedIdList. onLoadMore sends a paging request chosen by terminalFrom, and loadResponse appends
 * the returned ids to that list and refreshes the adapter. Two broadcast receivers are registered
 * in onCreate and unregistered in onDestroy: one removes a deleted feed id, the other closes the
 * screen after a login or share action.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.filter.ui.PhotoEditActivity;
import com.meltavex.photo.android.ui.newsfeed.adapter.FeedTerminalSlidingPageAdapter;
import com.meltavex.photo.android.ui.newsfeed.adapter.FeedTerminalSlidingPageAdapter$IAddLog;
import com.meltavex.photo.android.ui.newsfeed.adapter.FeedTerminalSlidingPageAdapter$ILoadMore;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.ui.thirdpart.ThirdConstant;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.TitleBarUtils;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 里面包含左右滑动的Fragment
 */

public class FeedTerminalSlidingActivity extends CommentPublisherActivity implements 
															FeedTerminalSlidingPageAdapter$IAddLog,
															FeedTerminalSlidingPageAdapter$ILoadMore,
															IFragmentCallListener {
	private ViewPager viewPager ;
	private ImageView backButton;
	/**
	 * Ids the pager pages over, read as Long elements; the adapter holds this same list, the
	 * delete receiver removes from it and loadResponse appends to it.
	 */
	ArrayList feedIdList;
	private RoundedImageView headIcon;
	private AutoAttachRecyclingImageView thumbnail;
	private TextView nameText;
	private TextView timeText;
	Activity mActivity;
	/**
	 * Index of the selected page: taken from the bundle, updated by the page listener and clamped
	 * by the delete receiver.
	 */
	int currentPosition = 0;
	/**
	 * Paging cursor for sources 1, 3, 5 and 6; it is sent with each request and advanced by
	 * loadResponse.
	 */
	long currentLikeId;
	/**
	 * Overwritten in onCreate by Bundle.getInt, which returns 0 when the key is absent; it selects
	 * which bundle keys are read, which request onLoadMore sends and how the response is parsed.
	 */
	int terminalFrom = 1;
	
	private long userId=0;
	private String userName="";
	
	/**
	 * Together with isLoading this gates onLoadMore; isLoading is set before a request and cleared
	 * once its response has been handled.
	 */
	boolean hasMore=false;
	boolean isLoading=false;
	
	private RelativeLayout userInfoLayout;
	/**
	 * Set by onFragmentCall and read by the header click handler to open the author's home page.
	 */
	NewsfeedItem currentItem=null;
	private String tagName;
	FeedTerminalSlidingPageAdapter pageAdapter ;
	private View rootView;
	private FrameLayout container ;
	
	/**
	 * Used only by source 9; requestPageCount is pre-incremented before each request.
	 */
	private int requestPageCount;
	private int groupId;
	
	/**
	 * The only starter that adds FLAG_ACTIVITY_NEW_TASK, so it can be called from a non-Activity
	 * context; it passes no value_has_more, so hasMore starts false unless source 4 arrives with
	 * exactly 60 ids.
	 */
	public static void startInNewTask(Context context, String newsFeedTitle, ArrayList newsFeedIdList, int currentPosition, int terminalFrom,boolean arg_bool_backtomain) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_hide_comment_publisher", true);
        bundle.putBoolean("arg_is_popup_comment_publisher", false);
        bundle.putBoolean("arg_bool_backtomain", arg_bool_backtomain);
        bundle.putSerializable("value_feed_id_list", newsFeedIdList);
        bundle.putString("value_title", newsFeedTitle);
        bundle.putInt("value_current_position", currentPosition);
        bundle.putBoolean("is_show_fragment", false);
        bundle.putInt("value_terminal_from", terminalFrom);
       
        Intent intent = new Intent(context, FeedTerminalSlidingActivity.class);
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
	/**
	 * The group id and page count it stores are read back in onCreate only when terminalFrom is 9.
	 */
	public static void startWithGroup(Context context, String newsFeedTitle, ArrayList newsFeedIdList, int currentPosition, int requestPageCount ,int groupId,boolean hasMore, int terminalFrom) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_hide_comment_publisher", true);
        bundle.putBoolean("arg_is_popup_comment_publisher", false);
        bundle.putBoolean("arg_bool_backtomain", false);
        bundle.putSerializable("value_feed_id_list", newsFeedIdList);
        bundle.putString("value_title", newsFeedTitle);
        bundle.putInt("value_current_position", currentPosition);
        bundle.putBoolean("is_show_fragment", false);
        bundle.putInt("value_terminal_from", terminalFrom);
        bundle.putBoolean("value_has_more", hasMore);
    	
        bundle.putInt("groupId", groupId);
        bundle.putInt("requestPageCount", requestPageCount);
        
        Intent intent = new Intent(context, FeedTerminalSlidingActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

	/**
	 * currentId becomes the starting paging cursor; userId and userName are used by the source 1
	 * timeline request.
	 */
	public static void startWithUser(Context context, String newsFeedTitle, ArrayList newsFeedIdList, int currentPosition, long currentId, long userId, String userName, boolean hasMore, int terminalFrom) {
	    Bundle bundle = new Bundle();
	    bundle.putBoolean("arg_hide_comment_publisher", true);
	    bundle.putBoolean("arg_is_popup_comment_publisher", false);
	    bundle.putBoolean("arg_bool_backtomain", false);
	    bundle.putSerializable("value_feed_id_list", newsFeedIdList);
	    bundle.putString("value_title", newsFeedTitle);
	    bundle.putInt("value_current_position", currentPosition);
	    bundle.putBoolean("is_show_fragment", false);
	    // the user's list is always opened as source 1; terminalFrom is not used
	    bundle.putInt("value_terminal_from", 1);
	    bundle.putLong("value_like_current_id", currentId);
	    bundle.putLong("userId", userId);
	    bundle.putString("userName", userName);
	    bundle.putBoolean("value_has_more", hasMore);
	    Intent intent = new Intent(context, FeedTerminalSlidingActivity.class);
	    intent.putExtra("bundle", bundle);
	    context.startActivity(intent);
	}

	/**
	 * tagName must be non-empty for the source 5 and 6 requests in onLoadMore to be sent.
	 */
	public static void startWithTag(Context context, String newsFeedTitle, ArrayList newsFeedIdList, int currentPosition, long currentId,String tagName,boolean hasMore, int terminalFrom) {
	    Bundle bundle = new Bundle();
	    bundle.putBoolean("arg_hide_comment_publisher", true);
	    bundle.putBoolean("arg_is_popup_comment_publisher", false);
	    bundle.putBoolean("arg_bool_backtomain", false);
	    bundle.putSerializable("value_feed_id_list", newsFeedIdList);
	    bundle.putString("value_title", newsFeedTitle);
	    bundle.putInt("value_current_position", currentPosition);
	    bundle.putBoolean("is_show_fragment", false);
	    bundle.putInt("value_terminal_from", terminalFrom);
	    bundle.putLong("value_like_current_id", currentId);
	    bundle.putString("tagName", tagName);
	    bundle.putBoolean("value_has_more", hasMore);
	    Intent intent = new Intent(context, FeedTerminalSlidingActivity.class);
	    intent.putExtra("bundle", bundle);
	    context.startActivity(intent);
	}

	@Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // The inflated layout replaces whatever the parent class put in fragment_container.
        rootView = LayoutInflater.from(this).inflate( R.layout.feed_sliding_activity, null); 
        container = (FrameLayout) findViewById(R.id.fragment_container);
        container.removeAllViews();
        container.addView(rootView);  
        
        mActivity = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle input = intent.getBundleExtra("bundle");
            if (input != null) {
                feedIdList = (ArrayList)input.getSerializable("value_feed_id_list");
                currentPosition = input.getInt("value_current_position");

                terminalFrom = input.getInt("value_terminal_from");
                hasMore = input.getBoolean("value_has_more");
                // a full first page from source 4 may have more to load
                if(terminalFrom == 4 && feedIdList != null && feedIdList.size() == 60){
                	hasMore = true;
                }
                
                // Source 9 reads only the group keys; every other source reads the cursor, tag and
                // user keys, any of which may be absent and so 0 or null.
                if(terminalFrom == 9){
                	groupId = input.getInt("groupId");
                	requestPageCount = input.getInt("requestPageCount");
                }else{
                	currentLikeId = input.getLong("value_like_current_id");
                    
                    tagName = input.getString("tagName");
                    userId = input.getLong("userId");
                    userName = input.getString("userName");
                }
            } else {
            	Methods.showShortToast("数据有误");
            	finish();
            }
        }else{
        	Methods.showShortToast("数据有误");
        	finish();
        }

        viewPager = (ViewPager)rootView.findViewById(R.id.refresh_viewpager);
        
        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.head_info_layout);
        backButton = (ImageView) rootView.findViewById(R.id.titlebar_back);
        // Sizes the back button to the title-bar icon size minus 5dp and centres it vertically; -1
        // is RelativeLayout.TRUE.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        params.height = TitleBarUtils.getIconSize(getApplicationContext()) - Methods.dpToPixels(5);
        params.width = TitleBarUtils.getIconSize(getApplicationContext()) - Methods.dpToPixels(5);
        backButton.setLayoutParams(params);
        backButton.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.header_icon_return));
        headIcon = (RoundedImageView) rootView.findViewById(R.id.head_icon);
        thumbnail = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.head_icon_thumbnail);
        nameText = (TextView) rootView.findViewById(R.id.head_name);
        timeText = (TextView) rootView.findViewById(R.id.source_time);
        
        // One listener type serves both views and dispatches by view id.
        backButton.setOnClickListener(new viewClickEvent());
        userInfoLayout.setOnClickListener(new viewClickEvent());
        // Must run after viewPager has been found, since setupPager sets its adapter and current
        // item.
        setupPager();
        
        setTitle("照片详情");
        // finishReceiver closes this screen on any of these three actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction(PhotoEditActivity.LOGIN_SUCCESS_ACTION);
        filter.addAction(ThirdConstant.CHANNAL_LOGIN_SHARE_ACTION);
        filter.addAction(ThirdConstant.LOGIN_SUCCESS_ACTION);
        mActivity.registerReceiver(finishReceiver, filter);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app reach it; older versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(deleteReceiver, new IntentFilter("action_delete_feed_intent"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(deleteReceiver, new IntentFilter("action_delete_feed_intent"));
        }
    }

    /**
     * Removes the first id equal to the value_newsfeed_id extra (-1 means the extra is missing),
     * clamps the position and refreshes the pager. Example: ids [5, 8, 9] at position 2, deleting
     * 9 leaves [5, 8], and since 2 >= 2 the position becomes 1. The break stops the loop once the
     * list has shrunk.
     */
    private BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
		public void onReceive(Context context, Intent intent) {
        	if(intent != null){
        		long feedId = intent.getLongExtra("value_newsfeed_id", -1);
        		if(feedId != -1 && feedIdList != null){
        			for (int i = 0; i < feedIdList.size(); i++) {
						// Elements are cast to Long, so the list must hold Long values.
						Long item = (Long)feedIdList.get(i);
						if(item != null && item.longValue() == feedId){
							feedIdList.remove(i);
							if(currentPosition >= feedIdList.size()){
								currentPosition = feedIdList.size() -1;
							}
							if(pageAdapter != null){
				                pageAdapter.notifyDataSetChanged();
				            } else {
				                setupPager();
				            }
							break;
						}
					}
        			
        		}
        	}
        }
    };

    /**
     * Ignores the intent's contents; any registered action finishes the activity.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mActivity != null) {
            	mActivity.finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations in onCreate; both receivers must be unregistered here.
        mActivity.unregisterReceiver(finishReceiver);
        mActivity.unregisterReceiver(deleteReceiver);
    }

    /**
     * 设置Adapter
     */
    final void setupPager() {
        // Each call creates a new adapter over the shared feedIdList and passes this activity as
        // both callbacks. A start position past the end is clamped to the last index, so 10 ids
        // with position 12 open item 9.
        FragmentManager fragmentManager = getSupportFragmentManager();
        pageAdapter = new FeedTerminalSlidingPageAdapter(fragmentManager, feedIdList, this, this);
        viewPager.setAdapter(pageAdapter);
        if(currentPosition<feedIdList.size()){
        	viewPager.setCurrentItem(currentPosition);
        }else {
        	viewPager.setCurrentItem(feedIdList.size()-1);
		}
        
        // Records the selected page, and only on the first or last page refreshes the header from
        // that page's fragment.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if(currentPosition == 0 || currentPosition == feedIdList.size()-1){
                	onFragmentCall();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Hands the result to the third-party SSO handler first; any exception is printed and
			// swallowed so super.onActivityResult still runs.
			WeiBoThirdManager.getInstance(this).getSsoHandler(this).authorizeCallBack(requestCode, resultCode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Delegates unchanged to the parent.
        return super.onCreateView(parent, name, context, attrs);
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		// Analytics page timing is paired: this page end matches the onPageStart with the same
		// page name in onResume.
		MobclickAgent.onPageEnd( "android.content.feedDetail" );
   	    MobclickAgent.onPause(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("android.content.feedDetail");
	    MobclickAgent.onResume(this);
	}

    @Override
    public final void onPageSelected() {
        if (terminalFrom == 4) {
        	UmengStatistics.logEvent(PhotoApplication.getApplication(), "AD-2006");
        }
    }
    
    @Override
    public final void onLoadMore() {

    	// Returns while a request is pending or nothing more is expected, so repeated calls from
    	// the adapter send no duplicate requests.
    	if(!hasMore || isLoading){
    		return;
    	}
    	// request the next page from the list this terminal was opened from
		switch (terminalFrom) {
		
		case 1:
			isLoading = true;
			if(userId > 0){
				// Source 1 requests the user's timeline from the cursor only when a positive
				// userId was given.
				ServiceProvider.requestTimeline(currentLikeId, userId,0, userName, loadResponse);
			}

			break;
	
		case 3:
			isLoading = true;
			ServiceProvider.requestUserLikeList(currentLikeId, 15, loadResponse);
			break;
			
		case 4:
			isLoading = true;
			// Uses the current list size as the offset: 60 ids request items from offset 60, 15 at
			// a time.
			ServiceProvider.requestHotFeeds(feedIdList.size(),15, loadResponse);
			break;
			
		case 5:
			isLoading = true;
			if(!TextUtils.isEmpty(tagName)){
				ServiceProvider.requestHotTagFeeds(currentLikeId, 15, tagName, loadResponse);
			}
			break;
			
		case 6:
			isLoading = true;
			if(!TextUtils.isEmpty(tagName)){
				ServiceProvider.requestTagFeeds(currentLikeId, 15, tagName, loadResponse);
			}
			break;
			
		case 7:
			isLoading = true;
			// Source 7 sends no cursor or count.
			ServiceProvider.requestUnloginFeedList(loadResponse);
			break;
		case 9:
			isLoading = true;
			// Pre-increments the page, so a count of 1 requests page 2 with 27 items.
			ServiceProvider.requestSuperGroupRcdFeed(groupId, ++requestPageCount, 27, loadResponse);
			break;
		// Any other source, such as 0, 2 or 8, sends no request.
		default:
			break;
		}

    
    }

    @Override
    public final void onFragmentCall() {
    	// Fetches the fragment at currentPosition through the pager adapter's instantiateItem,
    	// reads its detail item and fills the header; if the adapter, fragment or item is missing,
    	// all header views are hidden.
    	FeedTerminalNewFragment fragment = null;
		if(viewPager != null && viewPager.getAdapter() != null){
			if(viewPager.getAdapter().instantiateItem(viewPager, currentPosition) != null){
				fragment = (FeedTerminalNewFragment)viewPager.getAdapter().instantiateItem(viewPager, currentPosition);
			}else{
				setViewsVisibility(View.GONE);
				return;
			}
		}else{
			setViewsVisibility(View.GONE);
			return;
		}
		if(fragment != null){
			currentItem = fragment.getDetailItem();
		}else{
			setViewsVisibility(View.GONE);
			return;
		}
		
    	if(currentItem != null){
    		setViewsVisibility(View.VISIBLE);
	        final NewsfeedItem item = currentItem;
	        if (timeText != null) {
	            // Builds the relative time, then two spaces and the subtitle if the subtitle has
	            // any non-space character; a subtitle of only spaces adds nothing.
	            final StringBuffer timeSb = new StringBuffer();
	            timeSb.append(DateFormat.formatRelativeTime(item.time));
	            if (getFeedSubtitle(item) != null && !getFeedSubtitle(item).replaceAll(" ", "").equals("")) {
	                timeSb.append("  ").append(getFeedSubtitle(item));
	            }
	            timeText.setText(timeSb.toString());
	        }
	        if(item.headUrl != null && URLUtil.isHttpUrl(item.headUrl)){
	        	// set head icon
	        	LoadOptions options = new LoadOptions();
	            options.placeholderResId = R.drawable.common_default_head;
	            options.errorResId = R.drawable.common_default_head;
	            // The helper turns the head URL into its 60x60 head-icon variant.
	            String url = NewsfeedImageHelper.getInstance().getImageUrlForType(NewsfeedImageHelper$PhotoType.HEAD_ICON_60_60, item.headUrl);
	        	headIcon.loadImage(url, options, null);
	        }else{
	        	final Drawable drawable = mActivity.getResources().getDrawable(R.drawable.common_default_head);
	        	headIcon.setImageDrawable(drawable);
	        }
	        if(nameText != null && item.userName != null){
	        	nameText.setText(item.userName);
	        }
	        
	        // The verification badge is shown only when the item has an http badge URL; it loads
	        // with no placeholder or error image and is sized square to the thumbnail width
	        // dimension, otherwise it is set to GONE.
	        boolean hideIcon = true;
	        if(thumbnail != null){
	        	if(item.verifiedIndividualInfo != null && item.verifiedIndividualInfo.url != null && URLUtil.isHttpUrl(item.verifiedIndividualInfo.url)){
	        		hideIcon = false;
	        		LoadOptions options = new LoadOptions();
	                options.placeholderResId = 0;
	                options.errorResId = 0;
	                options.setSize(mActivity.getResources().getDimensionPixelOffset(R.dimen.newsfeed_head_icon_thumbnail_width), mActivity.getResources().getDimensionPixelOffset(R.dimen.newsfeed_head_icon_thumbnail_width));
	        		thumbnail.setDrawingCacheBackgroundColor(0x00000000);
	        		thumbnail.loadImage(item.verifiedIndividualInfo.url, options, null);
	        		
	        	}
	        	thumbnail.setVisibility(hideIcon ? View.GONE : View.VISIBLE);
			}
    	}else{
    		setViewsVisibility(View.GONE);
    	}
    }

    /**
     * Message 0 refreshes the existing adapter, or builds the pager if there is none; other
     * message codes only reach super.handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                if(pageAdapter != null){
                    pageAdapter.notifyDataSetChanged();
                } else {
                    setupPager();
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        };
    };
    
    /**
     * Network callback; all work is posted to AppInfo's handler so the fields and views are
     * changed on that thread. isLoading is cleared at the end of that runnable whatever the
     * outcome, including a null response.
     */
    private INetResponse loadResponse = new INetResponse() {

		@Override
		public void onResponse(INetRequest request, JsonValue jsonValue) {
			// The response is cast to JsonObject, so any other JSON value would throw here.
			final JsonObject response = (JsonObject) jsonValue;
			AppInfo.getHandler().post(new Runnable() {
				@Override
				public void run() {

					if (response != null) {
						int errorCode = (int) response.getNum("code");
						// ServiceError decides whether the response counts as parsed and shows a
						// toast when it does not; the cursor and list are updated only when this
						// passes and code is 0.
						boolean isParseSuccess = ServiceError.handleResponseWithToast(response, true) ;
						if (isParseSuccess ) {
							if(errorCode == 0){
								// Each source keeps its own paging cursor: 3 reads current_id, 6
								// min_feed_id and 1 min_inbox_id into currentLikeId, while 5 moves
								// its offset on by the 15 it asks for. Sources 4 and 9 page by
								// offset or page number instead.
								if (terminalFrom == 3) {
									currentLikeId = response.getNum("current_id");
									hasMore = response.getNum("has_more") == 1;
								}else if(terminalFrom == 5){
									currentLikeId += 15;
									hasMore = response.getBool("has_more");
								}else if(terminalFrom == 6){
									currentLikeId = response.getNum("min_feed_id");
									hasMore = response.getBool("has_more");
								}else if(terminalFrom == 1){
									currentLikeId = response.getNum("min_inbox_id");
									hasMore = response.getNum("has_more") == 1;
								}else if(terminalFrom == 9){
									hasMore = response.getBool("has_more");
								}
			                    // Source 9 returns its feeds under rcd_feed_array; all other
			                    // sources use list.
			                    JsonArray feeds = null;
			                    if(terminalFrom == 9){
			                    	feeds = response.getJsonArray("rcd_feed_array");
			                    }else{
			                    	feeds = response.getJsonArray("list");
			                    }
			                    List<NewsfeedItem> items = new ArrayList<NewsfeedItem>();
			                    ArrayList<Long> tempIdList = new ArrayList<Long>();
			                    JsonObject feedObject = null;
			                    if(feeds != null && feeds.size() > 0){
			                    	for (int i = 0; i < feeds.size(); i++) {
			                    		feedObject = (JsonObject) feeds.get(i);
			                    		NewsfeedItem item = NewsfeedDataParse.parseFeedItem(feedObject);
			                    		// The id list that the adapter pages over is filled from
			                    		// each parsed item's feed id.
			                    		tempIdList.add(item.feedId);
			                    		items.add(item);
			                    	}
			                    }
			                    // For sources 4 and 9, hasMore depends only on whether this page
			                    // had items, which overrides the has_more flag read above for 9;
			                    // an empty page sets it false and stops further loading.
			                    if(terminalFrom == 4 || terminalFrom == 9){
			                    	if(items.size() > 0){
				                    	hasMore = true;
			                    	}else{
			                    		hasMore = false;
			                    	}
			                    }
			                    // The append is posted as a separate runnable, so it runs after
			                    // the current runnable has cleared isLoading.
			                    final ArrayList<Long> newArrayList = tempIdList;
			                    AppInfo.getHandler().post(new Runnable() {
									
									@Override
									public void run() {
										// Appends to the same list the adapter holds, then tells
										// the adapter the data changed, or builds the pager if
										// there is no adapter.
										feedIdList.addAll(newArrayList);
				       					if(pageAdapter != null){
				    			            pageAdapter.notifyDataSetChanged();
				    			        } else {
				    			            setupPager();
				    			        }
									}
								});
							}
						}else{
							// Shows the server's msg text when the response was not handled as a
							// success.
							Methods.showShortToast(response.getString("msg"));
			    			handler.sendEmptyMessage(1);
						}
					}
					isLoading = false;
				}
			});
		}
	};

    ////////////////////////////////////////////////////// inner class ////////////////////////////////////////////////////////////////
    private class viewClickEvent implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Back finishes the screen; the header opens the current item's author home page by
            // user name with id 0, and only once currentItem is set.
            switch (view.getId()) {
                case R.id.titlebar_back:
                    finish();
                    break;
                case R.id.head_info_layout:
                	if(currentItem != null && currentItem.userName != null){
                		EnterPersonHomePageUtil.enterPersonHomePage(mActivity, 0L, currentItem.userName);
                	}
                	break;
                default:
                    break;
            }
        }

    }

    

    /**
     * Source 1 gives the source URL and source 2 the link URL; any other source or a null item
     * gives an empty string. The result can still be null if that URL field is null, which the
     * caller checks.
     */
    private static String getFeedSubtitle(NewsfeedItem item) {
        String subTitle = "";
        if (item != null) {
            if (item.sourceId == 1) {
                subTitle = item.sourceUrl;
            } else if (item.sourceId == 2) {
                subTitle = item.linkUrl;
            } else {
                subTitle = "";
            }
        }
        return subTitle;
    }

    private void setViewsVisibility(int visibility) {
        // Any value other than VISIBLE becomes GONE, so INVISIBLE also hides; the four header
        // views always change together, and onFragmentCall may then hide the thumbnail again.
        final int vs = (visibility == View.VISIBLE) ? View.VISIBLE : View.GONE;
        timeText.setVisibility(vs);
        headIcon.setVisibility(vs);
        nameText.setVisibility(vs);
        thumbnail.setVisibility(vs);
    }
}
