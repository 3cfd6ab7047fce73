/*
 * Shows the photos posted under one hashtag as two switchable lists, hot and newest, in one
 * pull-to-refresh ListView. Its header carries a promotion panel, photo counts and a tab row, and
 * a floating sort bar repeats that tab row. onCreateView wires the views and sends three requests:
 * promotion, the newest page and the hot page. Each response listener posts a runnable that writes
 * into this fragment's package-visible fields and adapters, then reports completion or failure to
 * handler by message code. Tab clicks swap the adapter, the scroll listener and the saved scroll
 * position, while pull-down and load-more call onRefresh and onLoadMore.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.TerminalActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.hashtag.adapter.HashTagPhotoListAdapter;
import com.meltavex.photo.android.ui.hashtag.adapter.HashTagPhotoListAdapter$HashTagPhotoItem;
import com.meltavex.photo.android.ui.hashtag.utils.LabelUtils;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter$OnAdapterDataEmptyListener;
import com.meltavex.photo.android.ui.photo.GalleryActivity;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HashTagMainFragment extends BaseFragment implements
        View.OnClickListener, NewsfeedAdapter$OnAdapterDataEmptyListener,
        RenrenPullToRefreshListView.OnPullDownListener {
    /**
     * Inflated list header that holds the promotion panel, the photo count, the empty view and the
     * in-header tab row; it scrolls with the list.
     */
    View headerView;
    ListView listView;
    RelativeLayout emptyView;
    private TextView emptyText;
    private ImageView emptyImage;
    RenrenPullToRefreshListView pullToRefreshList;
    /**
     * Which tab is on screen. It starts true, so the hot adapter and the hot scroll listener are
     * attached first.
     */
    boolean isHotMode = true;
    /**
     * Each list's refresh and load-more flags must be set before its request goes out. The
     * response replaces the adapter contents when refresh is set and appends when load more is
     * set.
     */
    boolean isHotLoadMore = false;
    boolean isHotRefresh = false;
    /**
     * True until the first successful promotion response, which then skips the success toast.
     */
    boolean isFirstLoad = false;
    boolean isNewRefresh = false;
    boolean isNewLoadMore = false;
    // 热门
    HashTagPhotoListAdapter hotAdapter;
    private List hotItems;
    /**
     * Parsed NewsfeedItem objects in the same order as the hot adapter's rows; the same list is
     * handed to the adapter when it is created.
     */
    List hotResultItems;
    /**
     * Offset for the next hot page: 0 after a refresh, then advanced by 27 for each successful
     * page.
     */
    long hotOffset;
    boolean hotHasMore;
    // 最新
    HashTagPhotoListAdapter newAdapter;
    private List newItems;
    List newResultItems;
    /**
     * Cursor taken from the last newest-first response's min_feed_id; a refresh sets it back to 0.
     */
    long newMinFeedId;
    boolean newHasMore;

    /**
     * Set only by the newest-first response, and shown in both count labels.
     */
    long totalCount;
    /**
     * Stays -1 until a response supplies a non-negative tag_id; while it is -1, sharing sends 0.
     */
    long tagId = -1;
    String tagName;

    private HashTagMainFragment$MyScrollListener hotScrollListener = null;
    private HashTagMainFragment$MyScrollListener newScrollListener = null;

    private static final int HOT_FAVOURITES_MOD = 4;

    TextView photoCountViewBottom;
    /**
     * Floating tab bar in the content layout. Fields ending in Top point at the matching views in
     * headerView; the other tab and count fields point at views in mContentView.
     */
    View sortBar;
    private View newTabIndicator;
    private View hotTabIndicator;
    private TextView hotTabText;
    private View hotTabIndicatorTop;
    private TextView newTabText;
    private TextView uploadButton;
    private TextView shareButton;

    TextView photoCountViewTop;
    private TextView hotTabTextTop;
    private TextView newTabTextTop;
    private View newTabIndicatorTop;
    TextView subjectView;
    TextView descriptionView;
    AutoAttachRecyclingImageView headerImage;
    /**
     * Saved first visible position and its pixel offset for each tab. The scroll listener writes
     * them and the tab-switch code reads them.
     */
    int hotScrollTop;
    int hotFirstPosition;
    int newScrollTop;
    int newFirstPosition;
    private View footerView;
    String tagMode;
    private ViewGroup shareContainer;
    /**
     * Read from the is_show_share argument; when it is false, the share bar never becomes visible.
     */
    private boolean showShareEntry = true;
    /**
     * Message codes understood by handler and sent from the response runnables.
     */
    final static int REFRESH_NEW_PHOTO_COUNT = 0;
    final static int REFRESH_NEW_LIST_FAILED = 1;
    final static int REFRESH_HOT_LIST_FAILED = 2;
    int scrollDirection; // 0无动作, 1手指下移, 2手指上移, 3移动幅度很小
    static final int SCROLL_NONE = 0;
    static final int SCROLL_UP = 1;
    static final int SCROLL_DOWN = 2;
    static final int SCROLL_SLIGHT = 3;

    public HashTagMainFragment() {
        // 拍照入口的监听, 创建后未被使用
        new HashTagMainFragment$1(this);
    }

    /**
     * Opens TerminalActivity hosting this fragment with args. createTitleView reads tagName from
     * the arg_fragment_args bundle of the launching intent.
     */
    public static void start(Context context, Bundle args) {
        TerminalActivity.start(context,
                HashTagMainFragment.class, args);
    }

    /**
     * With a promotion, it shows the description panel and loads its image. It shows the subject
     * only when the subject is non-blank, and sets the text or an empty string. Without a
     * promotion, it hides the panel and posts the empty view resize.
     */
    void showPromotedInfo(JsonObject promotedInfo) {
        if (promotedInfo != null) {
            headerView.findViewById(R.id.description_panel).setVisibility(
                    View.VISIBLE);
            headerImage.setImageUri(promotedInfo.getString("url"));
            if (promotedInfo.containsKey("subject")
                    && !promotedInfo.getString("subject").trim().equals("")) {
                subjectView.setText(promotedInfo.getString("subject"));
                subjectView.setVisibility(View.VISIBLE);
            } else {
                subjectView.setVisibility(View.GONE);
            }
            descriptionView.setText(promotedInfo.containsKey("text") ?
                    promotedInfo.getString("text") : "");
        } else {
            emptyView.post(new HashTagMainFragment$5(this));
            headerView.findViewById(R.id.description_panel).setVisibility(
                    View.GONE);
        }
    }

    /**
     * While more pages exist, it shows the footer. Otherwise it hides the footer and, for an
     * adapter with no rows, also shows the empty view. This method never hides the empty view.
     */
    void updateListState(Boolean isHasMore, BaseAdapter adapter) {
        if (isHasMore) {
            pullToRefreshList.showLoadMoreFooter();
        } else if (!isHasMore && adapter != null && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            pullToRefreshList.hideLoadMoreFooter();
        } else if (!isHasMore) {
            pullToRefreshList.hideLoadMoreFooter();
        }
    }

    /**
     * Creates fresh item and result lists and a new adapter for each tab, dropping anything loaded
     * before. It then attaches the adapter of the current tab.
     */
    private void initAdapters() {
        hotItems = new ArrayList();
        newItems = new ArrayList();
        hotResultItems = new ArrayList();
        newResultItems = new ArrayList();
        hotAdapter = new HashTagPhotoListAdapter(mActivity, hotItems,
                hotResultItems, 5, false);
        newAdapter = new HashTagPhotoListAdapter(mActivity, newItems,
                newResultItems, 6, false);
        if (isHotMode) {
            listView.setAdapter(hotAdapter);
        } else {
            listView.setAdapter(newAdapter);
        }
    }

    /**
     * Requests 27 hot items from hotOffset. The reply goes to hotFeedsResponse, which reads
     * isHotRefresh and isHotLoadMore.
     */
    private void loadHotFeeds() {
        ServiceProvider.requestHotTagFeeds(hotOffset,
                27, tagName, hotFeedsResponse);
    }

    /**
     * Requests 27 newest items with newMinFeedId as the cursor. The reply goes to
     * newFeedsResponse, which reads isNewRefresh and isNewLoadMore.
     */
    private void loadNewFeeds() {
        ServiceProvider.requestTagFeeds(newMinFeedId,
                27, tagName, newFeedsResponse);
    }

    private void loadPromotion() {
        ServiceProvider.requestPromotedTag(tagName, promotionResponse);
    }

    /**
     * Assigns tagName, which every request sends, so this must run before the first load. It also
     * records the tag with LabelUtils. The title shows the tag as #name#, shortened in the middle
     * when it is too long.
     */
    @Override
    public final View createTitleView(Context context, ViewGroup viewGroup) {
        TextView textView = (TextView) super.createTitleView(context, viewGroup);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        tagName = mActivity.getIntent().getBundleExtra("arg_fragment_args").getString("tagName");
        LabelUtils.getInstance().saveLabel(tagName);
        textView.setText("#" + tagName + "#");
        return textView;
    }

    @Override
    public final View createTitleBarRightView(Context context) {
        return null;
    }

    /**
     * Pull-down reloads everything, not only the visible tab. Both cursors reset to 0 and both
     * lists are flagged as refresh, so their responses replace the contents.
     */
    @Override
    public final void onRefresh() {
        loadPromotion();
        hotOffset = 0;
        isHotRefresh = true;
        isHotLoadMore = false;
        loadHotFeeds();
        newMinFeedId = 0;
        isNewRefresh = true;
        isNewLoadMore = false;
        loadNewFeeds();
    }

    /**
     * Only the visible tab loads further pages, continuing from its stored cursor.
     */
    @Override
    public final void onLoadMore() {
        if (isHotMode) {
            isHotLoadMore = true;
            isHotRefresh = false;
            loadHotFeeds();
        } else {
            isNewLoadMore = true;
            isNewRefresh = false;
            loadNewFeeds();
        }
    }

    /**
     * Handles the entry picked in the share dialog that the share button opens.
     */
    private CommonContentShareToDlg$OnDialogItemClickListener shareDialogListener = new HashTagMainFragment$2(this);

    /**
     * 取热门或最新列表中第一张照片的地址, 用作分享的缩略图
     */
    protected final String getFirstPhotoUrl() {
        // The hot list's first photo wins. The newest list is tried only when the hot list gives
        // nothing, and null is returned when neither list has a first item with a URL.
        String imageUrl = null;
        if (hotAdapter != null) {
            List<HashTagPhotoListAdapter$HashTagPhotoItem> items = hotAdapter.getItems();
            if (items != null && items.size() > 0 && items.get(0) != null) {
                if (items.get(0).photoUrl != null) {
                    imageUrl = items.get(0).photoUrl;
                }
            }
        }
        if (imageUrl == null) {
            if (newAdapter != null) {
                List<HashTagPhotoListAdapter$HashTagPhotoItem> items = newAdapter.getItems();
                if (items != null && items.size() > 0 && items.get(0) != null) {
                    if (items.get(0).photoUrl != null) {
                        imageUrl = items.get(0).photoUrl;
                    }
                }
            }
        }
        return imageUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the gallery for a single photo with the tag filled in. A tag mode of movie,
            // set by the promotion response, selects start method 3; any other mode selects 0.
            case R.id.upload_check: {
                UmengStatistics.onEvent(mActivity, "BD-1016");
                Intent intent = new Intent(mActivity, GalleryActivity.class);
                Bundle cameraBundle = new Bundle();
                cameraBundle.putInt("max_photo_num", 1);
                cameraBundle.putBoolean("gallery_mode_single_2_multi_enable",
                        false);
                if (!TextUtils.isEmpty(tagMode)
                        && tagMode.equals("movie")) {
                    cameraBundle.putInt("start_methods", 3);
                } else {
                    cameraBundle.putInt("start_methods", 0);
                }
                // The tag is wrapped as #name# and four fixed tag strings are stripped. A tag
                // equal to one of those strings is therefore sent as an empty string, while a
                // tagName of cats is sent as #cats#.
                cameraBundle.putString("tagName", new StringBuffer("#").append(tagName)
                        .append("#").toString()
                        .replaceAll("#小雪#", "")
                        .replaceAll("#午后阳光#", "")
                        .replaceAll("#高反差#", "")
                        .replaceAll("#王大山#", ""));
                intent.putExtras(cameraBundle);
                GalleryActivity.launch(mActivity, cameraBundle);
                break;
            }
            // Both hot buttons, the one in the header and the one in the sort bar, land here. A
            // click on the tab already shown does nothing.
            case R.id.hot_check:
            case R.id.hot_favorites_top: {
                if (!isHotMode) {
                    if (hotScrollListener == null) {
                        hotScrollListener = new HashTagMainFragment$MyScrollListener(HashTagMainFragment.this,
                                hotAdapter,
                                pullToRefreshList, HOT_FAVOURITES_MOD);
                    }
                    listView.setOnScrollListener(hotScrollListener);
                    hotTabTextTop.setTextColor(mActivity.getResources().getColor(R.color.black));
                    hotTabText.setTextColor(mActivity.getResources().getColor(R.color.black));
                    hotTabIndicatorTop.setVisibility(View.VISIBLE);
                    hotTabIndicator.setVisibility(View.VISIBLE);
                    newTabTextTop.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    newTabText.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    newTabIndicatorTop.setVisibility(View.INVISIBLE);
                    newTabIndicator.setVisibility(View.INVISIBLE);
                    // The empty view is switched on or off here by row count, and the adapter is
                    // swapped before the scroll position is restored.
                    if (hotAdapter != null) {
                        if (hotAdapter.getCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else if (hotAdapter.getCount() == 0) {
                            emptyText.setText(getResources().getString(
                                    R.string.Methods_java_3));
                            emptyImage.setImageResource(R.drawable.common_pic_space);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        listView.setAdapter(hotAdapter);
                        // When the sort bar is showing, the list is scrolled past the header. In
                        // that case a saved position below 2, or a pending newest-list refresh,
                        // puts row 2 just under the bar; a bar 100 px tall gives that row a top of
                        // 98 px. Otherwise the saved hot position is restored. When the header is
                        // in view, the newest tab's position is kept so the header does not jump.
                        if (sortBar.getVisibility() == View.VISIBLE) {
                            if (hotFirstPosition < 2 || isNewRefresh) {
                                listView.setSelectionFromTop(2, sortBar.getHeight() - 2);
                                isNewRefresh = false;
                            } else {
                                listView.setSelectionFromTop(hotFirstPosition, hotScrollTop);
                            }
                        } else {
                            listView.setSelectionFromTop(newFirstPosition, newScrollTop);
                        }
                        hotAdapter.notifyDataSetChanged();
                    } else {
                        initAdapters();
                        loadHotFeeds();
                    }
                    // The mode flips only after the swap, and then the footer and empty view are
                    // set from the hot list's state.
                    isHotMode = true;
                    updateListState(hotHasMore, hotAdapter);
                }

                break;
            }

            // Works like the hot case but for the newest tab. Its analytics event is logged on
            // every click, even a click on the tab already shown.
            case R.id.new_check:
            case R.id.new_favorites_top: {
                UmengStatistics.onEvent(mActivity, "AD-1012");
                if (isHotMode) {
                    if (newScrollListener == null) {
                        newScrollListener = new HashTagMainFragment$MyScrollListener(
                                HashTagMainFragment.this,
                                newAdapter,
                                pullToRefreshList, HOT_FAVOURITES_MOD);
                    }
                    listView.setOnScrollListener(newScrollListener);
                    hotTabTextTop.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    hotTabText.setTextColor(mActivity.getResources().getColor(R.color.gray));
                    hotTabIndicatorTop.setVisibility(View.INVISIBLE);
                    hotTabIndicator.setVisibility(View.INVISIBLE);
                    newTabTextTop.setTextColor(mActivity.getResources().getColor(R.color.black));
                    newTabText.setTextColor(mActivity.getResources().getColor(R.color.black));
                    newTabIndicatorTop.setVisibility(View.VISIBLE);
                    newTabIndicator.setVisibility(View.VISIBLE);
                    if (newAdapter != null) {
                        if (newAdapter.getCount() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else if (newAdapter.getCount() == 0) {
                            emptyText.setText(getResources().getString(
                                    R.string.Methods_java_3));
                            emptyImage.setImageResource(R.drawable.common_pic_space);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        listView.setAdapter(newAdapter);
                        // Same restore rule as the hot case, but using the newest tab's saved
                        // position and the hot list's pending refresh flag.
                        if (sortBar.getVisibility() == View.VISIBLE) {
                            if (newFirstPosition < 2 || isHotRefresh) {
                                listView.setSelectionFromTop(2, sortBar.getHeight() - 2);
                                isHotRefresh = false;
                            } else {
                                listView.setSelectionFromTop(newFirstPosition, newScrollTop);
                            }
                        } else {
                            listView.setSelectionFromTop(hotFirstPosition, hotScrollTop);
                        }
                        newAdapter.notifyDataSetChanged();
                    } else {
                        initAdapters();
                        loadNewFeeds();
                    }
                    isHotMode = false;
                    updateListState(newHasMore, newAdapter);
                }

                break;
            }
            // Each click builds a new dialog wired to shareDialogListener.
            case R.id.share_check: {
                CommonContentShareToDlg shareDlg = new CommonContentShareToDlg(getActivity());
                shareDlg.setOnDialogItemClickListener(shareDialogListener);
                shareDlg.show();
                break;
            }
        }
    }

    /**
     * Response listeners are built once per fragment, and each one posts its handling to AppInfo's
     * handler.
     */
    private INetResponse newFeedsResponse = new HashTagMainFragment$3(this);

    private INetResponse promotionResponse = new HashTagMainFragment$4(this);

    private INetResponse hotFeedsResponse = new HashTagMainFragment$6(this);

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that creates the fragment.
     */
    Handler handler = new HashTagMainFragment$7(this);

    /**
     * When the share entry is disabled, any request to show the bar hides it instead.
     */
    protected final void showShareBar() {
        if (showShareEntry) {
            shareContainer.setVisibility(View.VISIBLE);
        } else {
            hideShareBar();
        }
    }

    protected final void hideShareBar() {
        shareContainer.setVisibility(View.GONE);
    }

    /**
     * Sets scrollDirection and toggles the share bar from finger movement; onCreateView attaches
     * it to the list.
     */
    private View.OnTouchListener touchListener = new HashTagMainFragment$8(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Both layouts are inflated without a parent; headerView is attached to the list only
        // later, through addHeaderView.
        mContentView = inflater.inflate(R.layout.hashtag_newsfeed_view, null);
        headerView = inflater.inflate(R.layout.hashtag_head_view, null);
        initTitleBar();
        // A missing args bundle and a missing key both keep the share bar enabled.
        if (args != null) {
            showShareEntry = args.getBoolean("is_show_share", true);
        } else {
            showShareEntry = true;
        }
        pullToRefreshList = (RenrenPullToRefreshListView) mContentView
                .findViewById(R.id.pull_refresh_list);
        listView = pullToRefreshList.getRefreshableView();
        photoCountViewTop = (TextView) headerView.findViewById(R.id.photo_counts);
        hotTabTextTop = (TextView) headerView.findViewById(R.id.hot_check);
        hotTabIndicatorTop = headerView.findViewById(R.id.hot_favorites_new_favorites_middle_line);
        newTabTextTop = (TextView) headerView.findViewById(R.id.new_check);
        newTabIndicatorTop = headerView.findViewById(R.id.hot_favorites_new_favorites_bottom_line);
        headerImage = (AutoAttachRecyclingImageView) headerView.findViewById(R.id.description_image);
        subjectView = (TextView) headerView.findViewById(R.id.description_subject);
        descriptionView = (TextView) headerView.findViewById(R.id.description_description);
        sortBar = mContentView.findViewById(R.id.photo_desc_panel);
        photoCountViewBottom = (TextView) mContentView
                .findViewById(R.id.bottom_photo_count);
        hotTabText = (TextView) mContentView.findViewById(R.id.hot_favorites_top);
        hotTabIndicator = mContentView.findViewById(R.id.hot_favorites_new_favorites_middle_line);
        newTabText = (TextView) mContentView.findViewById(R.id.new_favorites_top);
        newTabIndicator = mContentView.findViewById(R.id.hot_favorites_new_favorites_bottom_line);
        emptyImage = (ImageView) headerView.findViewById(R.id.empty_image);
        emptyView = (RelativeLayout) headerView.findViewById(R.id.empty);
        emptyText = (TextView) headerView.findViewById(R.id.empty_text);

        shareContainer = (ViewGroup) mContentView.findViewById(R.id.share_container);
        // Hiding the bar here keeps it out of sight from the start; showShareBar will not show it
        // while the entry is disabled.
        if (!showShareEntry) {
            hideShareBar();
        }
        uploadButton = (TextView) mContentView.findViewById(R.id.upload_check);
        shareButton = (TextView) mContentView.findViewById(R.id.share_check);
        // A blank spacer footer, as wide as the screen's short side and with a fixed dimension as
        // its height, added after the list's last row.
        footerView = new View(mActivity);
        AbsListView.LayoutParams relativeLayoutParams = new AbsListView.LayoutParams(
                AppInfo.screenShortSide,
                getResources().getDimensionPixelOffset(R.dimen.hashtag_footer_view_heigth));
        footerView.setLayoutParams(relativeLayoutParams);
        listView.addFooterView(footerView);
        // Both count labels show a loading text until the first REFRESH_NEW_PHOTO_COUNT message
        // replaces it.
        photoCountViewTop.setText(mActivity.getResources().getString(R.string.feed_hashtag_load_tilte));
        photoCountViewBottom.setText(mActivity.getResources().getString(R.string.feed_hashtag_load_tilte));
        pullToRefreshList.setAutoLoadMoreEnabled(true);
        pullToRefreshList.setPullRefreshEnabled(true);
        pullToRefreshList.hideLoadMoreFooter();
        pullToRefreshList.setOnPullDownListener(this);

        listView.setClipToPadding(true);
        // The header and footer are added before initAdapters sets an adapter, the order that
        // older ListView versions require.
        listView.addHeaderView(headerView);
        // A color of 0x000000 has zero alpha, so pressed rows draw no highlight.
        listView.setSelector(new ColorDrawable(0x000000));

        // Both lists start flagged as refresh with no more pages, so the first responses replace
        // the empty adapters, and isFirstLoad keeps the first promotion success silent. The three
        // requests are issued one after another, each with its own response listener.
        initAdapters();
        isHotRefresh = true;
        hotHasMore = false;
        isNewRefresh = true;
        newHasMore = false;
        isFirstLoad = true;
        loadPromotion();
        loadNewFeeds();
        loadHotFeeds();

        listView.setOnTouchListener(touchListener);

        UmengStatistics.onEvent(mActivity, "AD-1008");

        hotTabTextTop.setOnClickListener(this);
        newTabTextTop.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        if (hotScrollListener == null) {
            hotScrollListener = new HashTagMainFragment$MyScrollListener(HashTagMainFragment.this,
                    hotAdapter, pullToRefreshList, HOT_FAVOURITES_MOD);
        }
        if (newScrollListener == null) {
            newScrollListener = new HashTagMainFragment$MyScrollListener(HashTagMainFragment.this,
                    newAdapter, pullToRefreshList, HOT_FAVOURITES_MOD);
        }
        // setOnScrollListener keeps only the last listener set, so the hot listener ends up
        // attached, which matches isHotMode starting true.
        listView.setOnScrollListener(newScrollListener);
        listView.setOnScrollListener(hotScrollListener);
        hotTabText.setOnClickListener(this);
        newTabText.setOnClickListener(this);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newAdapter != null) {

        }
        if (hotAdapter != null) {

        }
    }

    /**
     * Page tracking ends here and starts in onResume, both under the same page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("android.tag.mainPage");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("android.tag.mainPage");
    }
}
