/*
 * Shows a group's detail page: a header with the group avatar and a styled info block built from
 * the launch arguments, above a single list that switches between a photo wall tab and a member
 * tab. Each tab has its own adapter, page counter and refreshing, loading-more and has-more flags,
 * and both tabs' first pages are requested when the view is created. Pull-down and load-more
 * callbacks read showPhotoWall to pick which tab's request to send. Each response handler posts to
 * AppInfo's handler, parses the JSON, replaces or appends adapter items, then toggles auto-load
 * and the empty view. onCreate must run before onCreateView, because the info text it builds is
 * shown in the header.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.discover.adapter.CommonUserListAdapter;
import com.meltavex.photo.android.ui.discover.adapter.PhotoWallListAdapter;
import com.meltavex.photo.android.ui.discover.parse.TalentItemParse;
import com.meltavex.photo.android.ui.discover.view.ExtensileTextView;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.ui.profile.utils.PhotoWallDataParse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.ListViewPreloadScrollListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;

/**
 * Acts as both the tab-button click listener and the pull-to-refresh listener, so onClick,
 * onRefresh and onLoadMore all read and write the same tab flags.
 */
public class OrganizationDetailsFragment extends BaseFragment implements View.OnClickListener, RenrenPullToRefreshListView.OnPullDownListener{
	RelativeLayout emptyView;
	/**
	 * Bundle keys read in onCreate; callers of launch put the group's fields under these names.
	 */
	public static String groupNameKey="groupName";
	public static String groupIdKey="groupId";
	public static String groupImgKey="groupImg";
	public static String groupDescKey="groupDesc";
	public static String groupHonourKey="groupHonour";
	public static String groupCreateTimeKey="groupCreateTime";
	public static String memberCountKey="memberCount";
	
	private RelativeLayout photoWallTabButton;
	private RelativeLayout memberTabButton;
	private ListView listView;
	PhotoWallListAdapter photoWallAdapter;
	/**
	 * Holds the parsed NewsfeedItems for the photo wall, in the same order as the adapter's talent
	 * items. It is the list handed to the photo wall adapter in initAdapters and is changed in
	 * place by photoWallResponse.
	 */
	ArrayList feedItems;
	CommonUserListAdapter memberAdapter;
	private View photoWallIndicator;
	private View memberIndicator;
	private TextView photoWallTab;
	private TextView memberTab;
	
	/**
	 * True while the photo wall tab is shown; onRefresh, onLoadMore and memberResponse branch on
	 * it.
	 */
	private boolean showPhotoWall=true;
	/**
	 * Zero-based page indexes: the load methods reset them to 0 and onLoadMore pre-increments
	 * them, so the first load-more asks for page 1.
	 */
	private int memberPage=0;
	int photoWallPage=0;
	
	int groupId;
	private String groupName;
	private String desc;
	private String honour;
	
	private RoundedImageView headImage;
	private ExtensileTextView groupIntroView;
	private View headerView;
	
	private String headImgUrl;
	private String createTimeText;
	private String memberCountText;
	private SpannableStringBuilder infoBuilder;
	RenrenPullToRefreshListView pullToRefreshListView;
	
	private int scrollTop;
	public static String TAG=OrganizationDetailsFragment.class.getSimpleName();
	/**
	 * Opens this fragment inside TerminalActivity, with extras becoming the fragment arguments
	 * read in onCreate.
	 */
	public static void launch(Context context, Bundle extras) {
		TerminalActivity.start(context, OrganizationDetailsFragment.class,
				extras);
	}
	/**
	 * Per-tab paging state. The refreshing and loadingMore flags tell a response handler whether
	 * to replace or append, and each handler clears them when it finishes.
	 */
	boolean photoWallHasMore=false;
	boolean photoWallRefreshing=false;
	boolean photoWallLoadingMore=false;
	boolean memberRefreshing=false;
	boolean memberLoadingMore=false;
	boolean memberHasMore=false;
	/**
	 * Sets auto-load from hasMore and shows the empty view when nothing more is coming and the
	 * adapter is empty. For example, hasMore false with 0 items shows the empty view and disables
	 * auto-load, while hasMore false with 3 items only disables auto-load and leaves the empty
	 * view as it was. Only primitive flags are passed in; a null Boolean would throw when unboxed.
	 */
	private void updateLoadState(Boolean hasMore,BaseAdapter listAdapter){
		if(hasMore==true){
			pullToRefreshListView.enableAutoLoadMore();
		}else if(hasMore==false&&listAdapter!=null&&listAdapter.getCount()==0){
			emptyView.setVisibility(View.VISIBLE);
			pullToRefreshListView.disableAutoLoadMore();
		}else if(hasMore==false){
			pullToRefreshListView.disableAutoLoadMore();
		}
	}
	/**
	 * Appends one header info row: the title at 15dp and the content at 12dp, each with its own
	 * colour. The true argument to AbsoluteSizeSpan makes the sizes density-independent.
	 */
	private void appendInfoRow(String rowName,String rowInfo){
		SpannableString rowTitle=new SpannableString(rowName);
		rowTitle.setSpan(new AbsoluteSizeSpan(15, true), 0, rowName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		rowTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_2)), 0, rowName.length(), 
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		SpannableString rowContent=new SpannableString(rowInfo);
		rowContent.setSpan(new AbsoluteSizeSpan(12, true), 0, rowInfo.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		rowContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.summary_1)), 0, rowInfo.length(), 
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 

		// Each row ends with exactly three newline characters, which onCreate relies on to trim
		// the last row's trailing separator.
		infoBuilder.append(rowTitle).append("\n\n").append(rowContent).append("\n\n\n");
		}
	
	/**
	 * Handles photo wall pages. The UI work is posted through AppInfo's handler, and nothing is
	 * parsed unless ServiceError accepts the response and code is 0.
	 */
	private INetResponse photoWallResponse=new INetResponse() {
		@Override
		public final void onResponse(INetRequest request, final JsonValue response) {
			response.toJson();
			
				final JsonObject result = (JsonObject) response;
				AppInfo.getHandler().post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							if (ServiceError.handleResponseWithToast(result, true)) {
								if (((int) result.getNum("code") == 0)) {
									
									JsonArray array = result
											.getJsonArray("rcd_feed_array");
									ArrayList items = new ArrayList();
									ArrayList<NewsfeedItem> newsfeedItems = new ArrayList<NewsfeedItem>();
									if (array != null && array.size() > 0) {
										// Each element is parsed twice, once into a NewsfeedItem
										// and once into a talent item built from the raw object
										// plus that feed item. This keeps items and newsfeedItems
										// index-aligned.
										for (int i = 0; i < array.size(); i++) {
											NewsfeedItem item=NewsfeedDataParse.parseFeedItem((JsonObject)array.get(i));
											newsfeedItems.add(item);
											items.add(PhotoWallDataParse.buildTalentItem(
													(JsonObject) array.get(i),item));
										}
									}
									photoWallHasMore = result
											.getBool("has_more");
									if (photoWallAdapter != null) {
										photoWallAdapter
												.setDisplayOptions(photoWallPage,groupId,photoWallHasMore);
									}
									
									// A refresh replaces both the adapter items and feedItems, and
									// a load-more appends to both. If neither flag is set, the
									// parsed page is dropped.
									if (photoWallRefreshing) {
										pullToRefreshListView
												.onRefreshComplete();
										photoWallAdapter
												.replaceItems(items);
										feedItems.clear();
										feedItems.addAll(newsfeedItems);
									} else if (photoWallLoadingMore) {
										pullToRefreshListView
												.onLoadComplete();
										photoWallAdapter
												.appendItems(items);
										feedItems.addAll(newsfeedItems);
									}

									if (photoWallHasMore) {
										emptyView.setVisibility(View.GONE);
										pullToRefreshListView
												.enableAutoLoadMore();

									} else {
										pullToRefreshListView
												.disableAutoLoadMore();
										if (photoWallAdapter != null
												&& photoWallAdapter
														.getCount() > 0) {
											emptyView.setVisibility(View.GONE);
										} else if (photoWallAdapter != null
												&& photoWallAdapter.getCount() == 0) {
											emptyView
													.setVisibility(View.VISIBLE);
										}
									}
									// The flags are cleared only after they have picked replace or
									// append, so the next response starts from a clean state.
									if (photoWallLoadingMore) {
										photoWallLoadingMore = false;
									}
									if (photoWallRefreshing) {
										photoWallRefreshing = false;
									}
									updateLoadState(photoWallHasMore, photoWallAdapter);
								}
							} else {
								
								pullToRefreshListView.onRefreshComplete();
								pullToRefreshListView.onLoadComplete();
								pullToRefreshListView.disableAutoLoadMore();
								updateLoadState(photoWallHasMore, photoWallAdapter);
								
							}
						}
					}
				});
			

		}
	};
	/**
	 * Handles member pages the same way as photo wall pages. The auto-load and empty-view changes
	 * apply only while the member tab is shown, so a member response arriving under the photo wall
	 * tab does not disturb it.
	 */
	private INetResponse memberResponse=new INetResponse() {
		@Override
		public final void onResponse(INetRequest request, final JsonValue response) {
			response.toJson();

			
				final JsonObject result = (JsonObject) response;
				AppInfo.getHandler().post(new Runnable() {
					@Override
					public void run() {

						if (result != null) {
							if (ServiceError.handleResponseWithToast(result, true)) {
								if (((int) result.getNum("code") == 0)) {

									JsonArray array = result.getJsonArray("group_member_info_array");
									ArrayList members = new ArrayList();
									for (int i = 0; i < array.size(); i++) {
										members.add(TalentItemParse.parseCommonUser((JsonObject) array.get(i)));
									}
									// Any response that is not a load-more is treated as a
									// refresh, which replaces the member list.
									if (memberLoadingMore) {
										pullToRefreshListView.onLoadComplete();
										memberAdapter
												.addItems(members);
									} else {
										pullToRefreshListView.onRefreshComplete();
										memberAdapter
												.setItems(members);
									}
									memberHasMore = result.getBool("has_more");

									if (!showPhotoWall && memberHasMore) {
										emptyView.setVisibility(View.GONE);
										pullToRefreshListView
												.setAutoLoadMoreEnabled(true);
									} else if (!showPhotoWall) {
										pullToRefreshListView
												.setAutoLoadMoreEnabled(false);
										if (memberAdapter != null
												&& memberAdapter.getCount() > 0) {
											emptyView.setVisibility(View.GONE);
										} else if (memberAdapter != null
												&& memberAdapter.getCount() == 0) {
											emptyView
													.setVisibility(View.VISIBLE);
										}
									}

									if (memberRefreshing) {
										memberRefreshing = false;
									}
									if (memberLoadingMore) {
										memberLoadingMore = false;
									}

								}
							} else {
								
								pullToRefreshListView.onRefreshComplete();
								pullToRefreshListView.onLoadComplete();
								pullToRefreshListView.disableAutoLoadMore();
								updateLoadState(memberHasMore, memberAdapter);
								memberRefreshing = false;
								memberLoadingMore = false;
							}
						}

					}
				});
			

		}
	};
	/**
	 * Recreates both adapters and a new feedItems list, then attaches whichever one matches the
	 * current tab. The photo wall adapter starts from an empty item list.
	 */
	private void initAdapters(){
		ArrayList testList=new ArrayList();
		feedItems=new ArrayList<NewsfeedItem>();
		photoWallAdapter = new PhotoWallListAdapter(mActivity,testList,feedItems,9,false);
		memberAdapter=new CommonUserListAdapter(mActivity,true);
		if(showPhotoWall){
			listView.setAdapter(photoWallAdapter);
		}
		else{
			listView.setAdapter(memberAdapter);
		}
	}
	/**
	 * Resets to page 0 and requests 15 members per page.
	 */
	private void loadMembers(){
		memberPage=0;
		
		ServiceProvider.requestSuperGroupMembers(groupId, memberPage, 15,memberResponse);
		
	}
	/**
	 * Resets to page 0 and requests 27 photo wall feed items per page; onLoadMore uses the same
	 * page size.
	 */
	private void loadPhotoWall(){
		
			photoWallPage=0;
		
		ServiceProvider.requestSuperGroupRcdFeed(groupId, photoWallPage, 27,photoWallResponse);
	
	}
	@Override
	public final View createTitleView(Context context, ViewGroup viewGroup) {
		TextView tv = (TextView) super.createTitleView(context,
				viewGroup);
		// Long group names are shortened in the middle, so both their start and end stay visible.
		tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		tv.setText(groupName);
		return tv;
	}

	@Override
	public final void onRefresh() {
		if(showPhotoWall){
			photoWallRefreshing=true;
			photoWallLoadingMore=false;
			loadPhotoWall();
		}else{
			memberRefreshing=true;
			memberLoadingMore=false;
			loadMembers();
		}
		
	}

	@Override
	public final void onLoadMore() {
		if(showPhotoWall){
			photoWallRefreshing=false;
			photoWallLoadingMore=true;
			ServiceProvider.requestSuperGroupRcdFeed(groupId, ++photoWallPage, 27,photoWallResponse);
		
		}
		else{
			memberRefreshing=false;
			memberLoadingMore=true;
			ServiceProvider.requestSuperGroupMembers(groupId, ++memberPage, 15,memberResponse);
			
		}
		
	}
	@Override
	public void onClick(View v) {
		// Switching tabs swaps the scroll listener, indicator visibility, tab colours and list
		// adapter. Clicking the tab that is already active only logs the statistics event.
		switch(v.getId()){
		case R.id.photo_wall_tab_btn:
			if(!showPhotoWall){
				// The preload listener is rebuilt for the newly shown adapter, with 6 passed as
				// its preload argument.
				listView.setOnScrollListener(new ListViewPreloadScrollListener(photoWallAdapter,pullToRefreshListView,6));
				photoWallIndicator.setVisibility(View.VISIBLE);
				photoWallTab.setTextColor(getResources().getColor(R.color.common_1));
				memberIndicator.setVisibility(View.INVISIBLE);
				memberTab.setTextColor(getResources().getColor(R.color.common_2));
				if(photoWallAdapter!=null){
					if(photoWallAdapter.getCount()>0){
						emptyView.setVisibility(View.GONE);
					}else if(photoWallAdapter.getCount()==0){
						emptyView.setVisibility(View.VISIBLE);
					}
					// The top offset of the first visible child is saved and reapplied at position
					// 0 after the adapter swap, so the header stays where it was on screen instead
					// of jumping back.
					scrollTop=listView.getChildAt(0).getTop();
					
					listView.setAdapter(photoWallAdapter);
					listView.setSelectionFromTop(0, scrollTop);
					photoWallAdapter.notifyDataSetChanged();
					
				}else{
					// This branch is reached only if the adapter is null. It rebuilds both
					// adapters and reloads this tab's first page.
					initAdapters();
					loadPhotoWall();
				}
				// showPhotoWall is changed only after the swap, and updateLoadState then applies
				// this tab's own has-more state.
				showPhotoWall=true;
				updateLoadState(photoWallHasMore, photoWallAdapter);
			}
			UmengStatistics.onEvent(PhotoApplication.getAppContext(),
					"BD_2011");

			break;
		case R.id.member_tab_btn:
			if(showPhotoWall){
				listView.setOnScrollListener(new ListViewPreloadScrollListener(memberAdapter,pullToRefreshListView,6));
				photoWallIndicator.setVisibility(View.INVISIBLE);
				photoWallTab.setTextColor(getResources().getColor(R.color.common_2));
				memberIndicator.setVisibility(View.VISIBLE);
				memberTab.setTextColor(getResources().getColor(R.color.common_1));
				
				if(memberAdapter!=null){
					if(memberAdapter.getCount()>0){
						emptyView.setVisibility(View.GONE);
					}else if(memberAdapter.getCount()==0){
						emptyView.setVisibility(View.VISIBLE);
					}
					scrollTop=listView.getChildAt(0).getTop();
					
					listView.setAdapter(memberAdapter);
					listView.setSelectionFromTop(0, scrollTop);
					memberAdapter.notifyDataSetChanged();
					
				}else{
					initAdapters();
					loadMembers();
				}
				showPhotoWall=false;
				updateLoadState(memberHasMore, memberAdapter);
			}
			UmengStatistics.onEvent(PhotoApplication.getAppContext(),
					"BD_2012");
			break;
		}
		
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each argument is copied only when it is non-empty or non-zero, so absent values leave
		// the fields null. groupId stays 0 if no id is given.
		Bundle extras=getArguments();
		if(extras!=null){
			if(!TextUtils.isEmpty(extras.getString(groupNameKey))){
				groupName=extras.getString(groupNameKey);
				
			}
			if(extras.getInt(groupIdKey,0)!=0){
				groupId=extras.getInt(groupIdKey);
			}
			if(!TextUtils.isEmpty(extras.getString(groupImgKey))){
				headImgUrl=extras.getString(groupImgKey);
				
			}
			if(!TextUtils.isEmpty(extras.getString(groupDescKey))){
				desc=extras.getString(groupDescKey);
			}
			if(!TextUtils.isEmpty(extras.getString(groupHonourKey))){
				honour=extras.getString(groupHonourKey);
			}
			if(extras.getLong(groupCreateTimeKey)!=0){
			// A non-zero timestamp is formatted with a year-month-day pattern; 0 means no date was
			// given.
			createTimeText=DateFormat.formatDate(new Date(extras.getLong(groupCreateTimeKey)),"yyyy年MM月dd日");
					}
			if(extras.getInt(memberCountKey)!=0){
				memberCountText=extras.getInt(memberCountKey)+"人";
			}
		
			// Rows are appended only for fields that have text, in a fixed order: intro, honour,
			// creation time, member count. infoBuilder is created only when arguments exist.
			infoBuilder=new SpannableStringBuilder();
			if(desc!=null&&!desc.equals("")){
				appendInfoRow(getResources().getString(R.string.personal_talent_info_intro),desc);
			}
			if(honour!=null&&!honour.equals("")){
				appendInfoRow(getResources().getString(R.string.dis_organization_honour),honour);
			}
			if(createTimeText!=null&&!createTimeText.equals("")){
				appendInfoRow(getResources().getString(R.string.dis_organization_creat_time),createTimeText);
			}
			if(memberCountText!=null&&!memberCountText.equals("")){
				appendInfoRow(getResources().getString(R.string.dis_organization_count),memberCountText);
			}
			
			// strip the separator after the last row
			if(infoBuilder.length()>=3){
				infoBuilder.delete(infoBuilder.length() - 3, infoBuilder.length());
			}

			
		}
		
	}
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		
		
		mContentView = inflater.inflate(R.layout.anim_scrollview_layout, null);
		headerView = inflater.inflate(R.layout.talent_details_header_view, null);
		initTitleBar();
		headImage=(RoundedImageView) headerView.findViewById(R.id.icon_image);
		groupIntroView=(ExtensileTextView)headerView.findViewById(R.id.talent_intro);
		pullToRefreshListView = (RenrenPullToRefreshListView) mContentView
				.findViewById(R.id.pull_to_refresh_view);
		photoWallIndicator=headerView.findViewById(R.id.photo_wall_indicator);
		memberIndicator=headerView.findViewById(R.id.member_indicator);
		photoWallTab=(TextView) headerView.findViewById(R.id.photo_wall_tv);
		memberTab=(TextView) headerView.findViewById(R.id.member_tv);
		photoWallTabButton=(RelativeLayout)headerView.findViewById(R.id.photo_wall_tab_btn);
		memberTabButton=(RelativeLayout)headerView.findViewById(R.id.member_tab_btn);
		emptyView=(RelativeLayout)headerView.findViewById(R.id.empty_layout);
		LoadOptions headOptions=new LoadOptions();
		headOptions.placeholderResId=R.drawable.common_default_head;
		headOptions.errorResId=R.drawable.common_default_head;
		headImage.loadImage(headImgUrl, headOptions, null);
		groupIntroView.setContentText(infoBuilder,
				TextView.BufferType.SPANNABLE);
		
		// Auto-load is enabled and then switched off right away; it turns back on only when a
		// response reports has_more.
		pullToRefreshListView.setAutoLoadMoreEnabled(true);
		pullToRefreshListView.setPullRefreshEnabled(true);
		pullToRefreshListView.disableAutoLoadMore();
		pullToRefreshListView.setOnPullDownListener(this);
		listView = pullToRefreshListView.getRefreshableView();
		listView.setClipToPadding(true);
		
		// The header is added before initAdapters calls setAdapter, because ListView on older
		// Android versions accepts header views only before an adapter is set.
		listView.addHeaderView(headerView);
		
		initAdapters();
		
		// Both tabs are marked as refreshing and both first pages are requested, so each response
		// replaces its list and the hidden tab already has data when the user switches to it.
		photoWallRefreshing=true;
		photoWallLoadingMore=false;
		memberRefreshing=true;
		memberLoadingMore=false;
		photoWallHasMore=false;
		memberHasMore=false;
		loadMembers();
		loadPhotoWall();
		photoWallTabButton.setOnClickListener(this);
		memberTabButton.setOnClickListener(this);

		return mContentView;
	}

	@Override
	public void onDestroyView() {
		// Lets the photo wall adapter release its resources before the view hierarchy is torn
		// down.
		photoWallAdapter.onDestroy();
		super.onDestroyView();
	}
}
