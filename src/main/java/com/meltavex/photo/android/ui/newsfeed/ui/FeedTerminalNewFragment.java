/*
 * Shows one feed's detail: a header with image, description and counts above a pull-to-refresh
 * list that holds comments when tabIndex is 1 or likers when it is 2. onCreateView builds the
 * views and calls loadComments, which fetches the feed detail; DetailRunnable then fills the
 * header and requests the comments. Like, unlike and delete replies are broadcast, and the
 * receivers registered in onCreate apply them to the single entry in items and to the like label.
 * Network replies reach the views only through runnables posted to the UI thread.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.newsfeed.adapter.CommentListAdapter;
import com.meltavex.photo.android.ui.newsfeed.adapter.LikeUserListAdapter;
import com.meltavex.photo.android.ui.newsfeed.adapter.NewsfeedAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$LikeInfo;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.view.common_dialog.CommonContentShareToDlg$OnDialogItemClickListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.OnPullEventListener;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase.State;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 新鲜事详情页面 Fragment
 */
public class FeedTerminalNewFragment extends BaseFragment implements PullToRefreshBase.OnPullEventListener,
            RenrenPullToRefreshListView.OnPullDownListener {
    /**
     * Set in onCreate from value_feed_id when args is present, then from the newsfeedIDItem
     * argument in onCreateView; used by every request and by the comment receiver's filter.
     */
    long feedId;
    /**
     * Starts from value_owner_id and is replaced by the parsed item's owner; the long-press menu
     * offers delete when it equals the user's uid.
     */
    long ownerId;
    /**
     * Set together with detailItem by DetailRunnable; the share, owner and report listeners read
     * it.
     */
    NewsfeedItem feedItem;

    AutoAttachRecyclingImageView photoImageView;
    TextView descriptionView;
    TextView commentCountView;

    /**
     * Raw list shared with commentAdapter at construction; CommentListRunnable clears and refills
     * it before calling replaceComments.
     */
    List commentList;
    /**
     * Raw list given to likeUserAdapter; LikeListRunnable clears and refills it.
     */
    List likeList;

    RenrenPullToRefreshListView pullToRefreshListView;
    /**
     * The inner list of pullToRefreshListView; its adapter alternates between commentAdapter and
     * likeUserAdapter with the tab.
     */
    ListView listView;

    CommentListAdapter commentAdapter;
    LikeUserListAdapter likeUserAdapter;

    View mHeaderView;

    private TextView commentButton;
    TextView likeButton;

    private TextView shareButton;

    private INetResponse detailCallback;
    /**
     * Null until the first successful detail; click handlers check it before acting.
     */
    NewsfeedItem detailItem;
    /**
     * Taken from the inflater in onCreateView; used for broadcasts, dialogs and share calls.
     */
    Context mContext;

    private AdapterView.OnItemClickListener commentItemClickListener;

    private AdapterView.OnItemLongClickListener commentItemLongClickListener;

    /**
     * Package-private so DetailRunnable can pass it when requesting comments.
     */
    INetResponse commentListCallback;

    private BroadcastReceiver commentAddedReceiver;
    private INetResponse likeListCallback;
    private BroadcastReceiver removeLikeReceiver;

    private BroadcastReceiver addLikeReceiver;

    private BroadcastReceiver deleteFeedReceiver;

    /**
     * Set by ActivityStopListener when the host stops with the keyboard shown; KeyboardListener
     * clears it on the next hide.
     */
    protected boolean pendingKeyboardRestore;
    /**
     * Guard against overlapping like requests: set by toggleLike, cleared by LikeResponse or
     * UnlikeResponse whatever the outcome.
     */
    boolean likeInProgress;
    /**
     * Holds at most one item: DetailRunnable clears it before adding the parsed feed, and
     * removeItem may remove it.
     */
    List items;

    LinearLayout bottomBar;
    View emptyView;
    TextView emptyTextView;

    /**
     * 1 means the comment tab, 2 the like tab; starts at 1.
     */
    int tabIndex;

    /**
     * Inflated from the empty-comment layout and shown on the comment tab when there are no
     * comments.
     */
    View footerLoadingView;
    /**
     * Inflated from the empty-like layout and shown on the like tab when the like list is empty.
     */
    View footerEmptyView;

    /**
     * Given to the action dialog by viewClickEvent for the owner of a type 101 feed;
     * reportDialogListener serves non-owners and ownerDialogListener owners of other types.
     */
    CommonContentShareToDlg$OnDialogItemClickListener shareDialogListener;

    CommonContentShareToDlg$OnDialogItemClickListener reportDialogListener;

    CommonContentShareToDlg$OnDialogItemClickListener ownerDialogListener;
    TextView likeCountView;
    protected boolean keyboardVisible;
    /**
     * Taken from the host activity in onResume; DetailRunnable calls it after filling the header.
     */
    IFragmentCallListener fragmentCallListener;

    /**
     * Creates every callback, listener and receiver once; each holds this fragment, so replies and
     * broadcasts reach the instance whose views they change.
     */
    public FeedTerminalNewFragment() {
        tabIndex = 1;
        items = new ArrayList();
        detailCallback = new FeedTerminalNewFragment$DetailResponse(this);
        commentItemClickListener = new FeedTerminalNewFragment$CommentItemClickListener(this);
        commentItemLongClickListener = new FeedTerminalNewFragment$CommentItemLongClickListener(this);
        commentListCallback = new FeedTerminalNewFragment$CommentListCallback(this);
        commentAddedReceiver = new FeedTerminalNewFragment$CommentAddedReceiver(this);
        likeListCallback = new FeedTerminalNewFragment$LikeListCallback(this);
        removeLikeReceiver = new FeedTerminalNewFragment$RemoveLikeReceiver(this);
        addLikeReceiver = new FeedTerminalNewFragment$AddLikeReceiver(this);
        deleteFeedReceiver = new FeedTerminalNewFragment$DeleteFeedReceiver(this);
        shareDialogListener = new FeedTerminalNewFragment$ShareItemListener(this);
        reportDialogListener = new FeedTerminalNewFragment$ReportItemListener(this);
        ownerDialogListener = new FeedTerminalNewFragment$OwnerItemListener(this);
    }

    /**
     * newsFeedId must not be null, since onCreateView unboxes it to a long.
     */
    public static FeedTerminalNewFragment newInstance(Long newsFeedId) {
        FeedTerminalNewFragment feedsDetailFragment = new FeedTerminalNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("newsfeedIDItem", newsFeedId);
        feedsDetailFragment.setArguments(args);
        return feedsDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When args is present it supplies feedId and ownerId; onCreateView then overwrites feedId
        // from the arguments bundle.
        if (args != null) {
            feedId = args.getLong("value_feed_id");
            ownerId = args.getLong("value_owner_id");
        }
        // Four receivers, one per action; the like, unlike and delete-feed actions are sent by the
        // response classes here, and onDestroy unregisters all four.
        NewsfeedAdapter.registerLocalReceiver(getActivity(), addLikeReceiver, "action_add_like_intent");
        NewsfeedAdapter.registerLocalReceiver(getActivity(), removeLikeReceiver, "action_remove_like_intent");
        NewsfeedAdapter.registerLocalReceiver(getActivity(), deleteFeedReceiver, "action_delete_feed_intent");
        NewsfeedAdapter.registerLocalReceiver(getActivity(), commentAddedReceiver, "action_add_comment_intent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(addLikeReceiver);
        getActivity().unregisterReceiver(removeLikeReceiver);
        getActivity().unregisterReceiver(deleteFeedReceiver);
        getActivity().unregisterReceiver(commentAddedReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.feed_terminal_layout, null);
        mContext = inflater.getContext();
        mHeaderView = inflater.inflate(R.layout.photo_terminal_new_layout_header, null);
        footerLoadingView = inflater.inflate(R.layout.empty_comment_layout, null);
        footerEmptyView = inflater.inflate(R.layout.empty_like_layout, null);

        final Bundle extras = getArguments();
        if (extras != null) {
            new ArrayList();
            // Unboxes the Long that newInstance stored; when the key is absent the cast yields
            // null and unboxing throws.
            feedId = (long) (Long) extras.getSerializable("newsfeedIDItem");
        }
        emptyView = mContentView.findViewById(R.id.feeds_detail_list_empty);
        emptyTextView = (TextView) mContentView.findViewById(R.id.feeds_detail_list_empty_tv);
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.feeds_detail_list);
        pullToRefreshListView.setOnPullDownListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        // Auto load-more is off and onLoadMore is empty, so only pull-down refresh reloads.
        pullToRefreshListView.setAutoLoadMoreEnabled(false);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header is added before setAdapter, which ListView on older platform versions
        // requires.
        listView.addHeaderView(mHeaderView);
        commentList = new ArrayList();
        commentAdapter = new CommentListAdapter(getActivity(), commentList);
        listView.setAdapter(commentAdapter);
        commentAdapter.setListView(listView);
        bottomBar = (LinearLayout) mContentView.findViewById(R.id.renrenchat_footer);
        // Since tabIndex starts at 1, the empty-comment footer shows until DetailRunnable removes
        // it.
        if (tabIndex == 1) {
            listView.addFooterView(footerLoadingView);
        }
        // Resets the host publisher's input to a plain comment on this feed; ownerId may still
        // hold the onCreate value.
        if ((getActivity() instanceof CommentPublisherActivity)) {
            ((CommentPublisherActivity) getActivity()).updateComment(feedId, ownerId, "", "", "", 0L, 0L, 0);
        }
        likeList = new ArrayList();
        likeUserAdapter = new LikeUserListAdapter(getActivity(), likeList);
        photoImageView = (AutoAttachRecyclingImageView) mHeaderView.findViewById(R.id.feeds_detail_photo_view);
        descriptionView = (TextView) mHeaderView.findViewById(R.id.feeds_detail_description_view);
        commentCountView = (TextView) mHeaderView.findViewById(R.id.feeds_detail_comment_count);
        likeCountView = (TextView) mHeaderView.findViewById(R.id.feeds_detail_like_count);
        photoImageView.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(this));
        commentCountView.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(this));
        likeCountView.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(this));
        commentButton = (TextView) mContentView.findViewById(R.id.feeds_detail_comment_btn);
        likeButton = (TextView) mContentView.findViewById(R.id.feeds_detail_like_btn);
        shareButton = (TextView) mContentView.findViewById(R.id.feeds_detail_share_btn);
        commentButton.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(this));
        likeButton.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(this));
        shareButton.setOnClickListener(new FeedTerminalNewFragment$viewClickEvent(this));
        commentAdapter.setItemClickListener(commentItemClickListener);
        commentAdapter.setItemLongClickListener(commentItemLongClickListener);
        // Stop and keyboard listeners are installed only when the host is a
        // CommentPublisherActivity; KeyboardListener also casts the host to that class.
        if ((getActivity() instanceof CommentPublisherActivity)) {
            ((CommentPublisherActivity) getActivity()).setActivityStopListener(new FeedTerminalNewFragment$ActivityStopListener(this));
            ((CommentPublisherActivity) getActivity()).setKeyboardChangeListener(new FeedTerminalNewFragment$KeyboardListener(this));
        }
        // Starts the detail request; the comment request follows from DetailRunnable.
        loadComments();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement IFragmentCallListener, or this cast throws
        // ClassCastException; a null activity gives a null listener, which is skipped.
        fragmentCallListener = (IFragmentCallListener) getActivity();
        if (fragmentCallListener != null) {
            fragmentCallListener.onFragmentCall();
        }
    }

    /**
     * Builds a count label: tagType 1 uses comment tags and 2 like tags, any other type no tag. A
     * count of 0 or less drops the number and uses the bare tag. Example: (1, 5) returns "5"
     * followed by the second comment tag; (1, 0) returns just the first.
     */
    final String formatCountText(int tagType, int count) {
        String countText = "";
        String tag = null;
        if (count > 0) {
            try {
                countText = Integer.toString(count);
            } catch (Exception e) {
                e.printStackTrace();
                countText = "";
            }
        }
        // Strips spaces so that only a real number counts as non-empty below.
        countText = countText.trim().replaceAll(" ", "");
        switch (tagType) {
            case 1:
                if (countText.equals("")) {
                    tag = "\u8bc4\u8bba";
                } else {
                    tag = "\u6761\u8bc4\u8bba";
                }
                break;
            case 2:
                if (countText.equals("")) {
                    tag = "\u8d5e";
                } else {
                    tag = "\u4e2a\u8d5e";
                }
                break;
            default:
                break;
        }
        if (tag == null) {
            tag = "";
        }
        return new StringBuffer().append(countText).append(tag).toString();
    }

    /**
     * Opens LoginRegisterActivity from mActivity; the comment click handlers call it for a
     * signed-out user.
     */
    protected final void startLoginActivity() {
        Intent intent = new Intent(mActivity, LoginRegisterActivity.class);
        mActivity.startActivity(intent);
    }

    public final NewsfeedItem getDetailItem() {
        return detailItem;
    }

    /**
     * Removes the first item with this feed id, then passes it to updateLikeState, which reloads
     * the like list and steps the like label by its isLike; an id matching no item changes
     * nothing.
     */
    public final void removeItem(long newsId) {
        for (int i = 0; i < items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) items.get(i);
            if (item.feedId == newsId) {
                items.remove(i);
                updateLikeState(item);
                break;
            }
        }
    }

    /**
     * For each item with this id, creates likeList if null, raises likeCount, marks it liked, puts
     * likeInfo first and refreshes the like label; example: a count of 2 becomes 3 and the label's
     * number goes from 2 to 3.
     */
    public final void addLike(long newsId, NewsfeedItem$LikeInfo likeInfo) {
        for (int i = 0; i < items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) items.get(i);
            if (item.feedId == newsId) {
                if (item.likeList == null)
                    item.likeList = new ArrayList();
                item.likeCount++;
                item.isLike = true;
                item.likeList.add(0, likeInfo);
                updateLikeState(item);
            }
        }
    }

    /**
     * Any pull event clears both footers; the replies that follow add back the one that applies.
     */
    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {
        listView.removeFooterView(footerLoadingView);
        listView.removeFooterView(footerEmptyView);
    }

    /**
     * Acts only on items marked liked, so a repeated broadcast does not count down twice; every
     * like entry by likeUserId is removed, and j-- re-checks the slot that the next entry shifted
     * into.
     */
    public final void removeLike(long newsId, long likeUserId) {
        for (int i = 0; i < items.size(); i++) {
            NewsfeedItem item = (NewsfeedItem) items.get(i);
            if (item.feedId == newsId && item.isLike) {
                item.isLike = false;
                item.likeCount--;
                for (int j = 0; item.likeList != null && j < item.likeList.size(); j++) {
                    NewsfeedItem$LikeInfo likeInfo = item.likeList.get(j);
                    if (likeInfo.userId == likeUserId) {
                        item.likeList.remove(j);
                        j--;
                    }
                }
                updateLikeState(item);
            }
        }
    }

    /**
     * Reloads the like list, sets the like icon from isLike, and rewrites the like label from its
     * current text rather than from item.likeCount.
     */
    private void updateLikeState(NewsfeedItem item) {
        loadLikeList();
        if (item.isLike) {
            String result = incrementCountText(2, likeCountView.getText().toString());
            likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_count_icon_on, 0, 0, 0);
            likeCountView.setText(result);
            return;
        }
        String result = decrementCountText(2, likeCountView.getText().toString());
        likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.like_count_icon_off, 0, 0, 0);
        likeCountView.setText(result);
    }

    private String incrementCountText(int baseType, String countText) {
        int newCount = 1;
        Object tempString = "";
        String newCountText = "";
        if (countText.length() > 1) {
            tempString = countText.split("\u4e2a")[0];
        }
        if (tempString != null) {
            try {
                newCount = Integer.parseInt(tempString.toString());
                newCount++;
            } catch (Exception e) {
            }
            newCountText = formatCountText(2, newCount);
        }
        return newCountText;
    }

    /**
     * Parses the leading number, subtracts one and clamps at 0; text that does not parse also
     * gives 0. Example: a label starting "1" gives formatCountText(2, 0), the bare like tag.
     */
    private String decrementCountText(int baseType, String countText) {
        String newCountText = "";
        Object tempString = "";
        if (countText.length() > 1) {
            tempString = countText.split("\u4e2a")[0];
        }
        if (tempString != null) {
            int newCount = 0;
            try {
                newCount = Integer.parseInt(tempString.toString()) - 1;
            } catch (Exception e) {
            }
            if (newCount <= 0)
                newCount = 0;
            newCountText = formatCountText(2, newCount);
        }
        return newCountText;
    }

    /**
     * Requests the feed detail, not the comments directly; DetailRunnable asks for comments once
     * the detail succeeds.
     */
    final void loadComments() {
        ServiceProvider.requestFeed(feedId, detailCallback);
    }

    /**
     * The reply goes to LikeListCallback, which posts LikeListRunnable to the UI thread.
     */
    final void loadLikeList() {
        ServiceProvider.requestFeedLikeList(feedId, likeListCallback);
    }

    /**
     * Opens CommentPublisherActivity hosting CommentAndLikeTerminalFragment with this feed's id
     * and owner in the bundle; a null item opens nothing.
     */
    protected final void openCommentPublisher(NewsfeedItem item) {
        if (item != null) {
            Bundle args = new Bundle();
            args.putBoolean("arg_is_popup_comment_publisher", true);
            args.putBoolean("arg_hide_comment_publisher", false);
            args.putInt("arg_activity_switch_anim", 2);
            args.putLong("value_feed_id", item.feedId);
            args.putLong("value_owner_id", item.ownerId);
            args.putInt("args_show_tab_index", 0);
            CommentPublisherActivity.open(mContext, CommentAndLikeTerminalFragment.class, args, 2);
        }
    }

    /**
     * Pull-down clears both footers and reloads the detail and then the comments;
     * CommentListRunnable ends the refresh.
     */
    @Override
    public final void onRefresh() {
        listView.removeFooterView(footerLoadingView);
        listView.removeFooterView(footerEmptyView);
        loadComments();
    }

    /**
     * Empty; auto load-more is disabled in onCreateView.
     */
    @Override
    public final void onLoadMore() {
    }

    /**
     * Sends unlike when the item is liked and like otherwise; while likeInProgress is set, further
     * calls send nothing. Local state changes only when the reply's broadcast reaches addLike or
     * removeLike.
     */
    protected final void toggleLike(NewsfeedItem item) {
        if (!likeInProgress) {
            likeInProgress = true;
            if (item.isLike)
                ServiceProvider.unlikeFeed(item.feedId, new FeedTerminalNewFragment$UnlikeResponse(this, item));
            else
                ServiceProvider.likeFeed(item.feedId, item.ownerId, new FeedTerminalNewFragment$LikeResponse(this, item));
        }
    }

}
