/*
 * Shows the comments of one feed item in a pull-to-refresh list and keeps that list current. The
 * list loads through ServiceProvider.requestCommentList when the view is created and again on
 * pull-down. Taps and long presses open copy/delete menus or start a reply, depending on whether
 * the signed-in user wrote the comment or owns the feed. A confirmed delete removes the row on the
 * UI thread and broadcasts the removal. A receiver registered in onCreate and unregistered in
 * onDestroy appends comments announced by broadcast. When hosted by CommentPublisherActivity, the
 * fragment sends reply targets to it and clears the target when the keyboard hides.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.login.LoginRegisterActivity;
import com.meltavex.photo.android.ui.newsfeed.adapter.CommentListAdapter;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.DetectKeyboardLayout;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.photo.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull listener: only a pull-down refresh does work, while pull events and
 * load-more are ignored.
 */
public class CommentTerminalFragment extends BaseFragment implements PullToRefreshBase.OnPullEventListener, RenrenPullToRefreshListView.OnPullDownListener {

    /**
     * Shown while there are comments and swapped with emptyView when there are none; these two
     * views are never both visible after an update.
     */
    RenrenPullToRefreshListView pullToRefreshListView;

    CommentListAdapter commentAdapter;

    /**
     * Placeholder for a feed with no comments, shown in place of the list.
     */
    LinearLayout emptyView;

    private ListView listView;

    /**
     * Feed whose comments are listed; it is used for every list request, every delete and every
     * broadcast this fragment sends.
     */
    long feedId;

    /**
     * Owner of the feed; a user with this uid may delete anyone's comment from the long-press
     * menu.
     */
    long ownerId;

    /**
     * Set when the host stops while the keyboard is open, so that the keyboard-hidden event caused
     * by the stop does not reset the reply target.
     */
    protected boolean keyboardWasVisibleOnStop;

    /**
     * Updated by the host's keyboard listener: false on state 101, true on any other state.
     */
    protected boolean keyboardVisible;

    /**
     * Ensures the jump to the newest comment happens only after the first successful non-empty
     * load, not after later refreshes.
     */
    protected boolean firstLoad = true;

    /**
     * Backing list handed to the adapter in onCreateView and refilled in place by commentResponse.
     */
    List commentList;

    /**
     * With this constructor feedId and ownerId stay 0 unless onCreate finds args.
     */
    public CommentTerminalFragment() {
        super();
    }

    /**
     * These values are replaced in onCreate whenever args is non-null; a Bundle without the keys
     * then yields 0 for both.
     */
    public CommentTerminalFragment(long feedId, long ownerId) {
        super();
        this.feedId = feedId;
        this.ownerId = ownerId;
    }

    @Override
    public final void onPullEvent(PullToRefreshBase.State state) {

    }

    /**
     * Requests the whole list again; commentResponse replaces the current rows rather than merging
     * them.
     */
    @Override
    public final void onRefresh() {
        ServiceProvider.requestCommentList(feedId, commentResponse);
    }

    /**
     * Paging is not supported: auto load-more is turned off in onCreateView, and an explicit
     * load-more does nothing.
     */
    @Override
    public final void onLoadMore() {

    }

    /**
     * A tap on your own comment opens a copy/delete menu; a tap on anyone else's comment starts a
     * reply to it in the host.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView parent, View view, int position, long id) {
            new StringBuilder("点击第： ").append(position).append(" 条评论");
            // Every action requires a signed-in user; otherwise the login screen opens instead.
            if (new SettingManagerChannal().isHasLogin()) {
                // Positions at or past the adapter count, such as rows that are not comments, are
                // ignored.
                if (position < commentAdapter.getCount()) {
                    final NewsfeedItem$CommentInfo commentInfo = commentAdapter.getComment(position);
                    // Ownership is decided by comparing uids, so the feed owner tapping another
                    // user's comment gets the reply path here, unlike the long-press menu.
                    if (commentInfo.authorId == UserInfo.getInstance().getUid()) {
                        RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(getActivity());
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        // Menu indices map to actions: 0 copies the text and 1 sends the delete
                        // request.
                        builder.setItems(new String[] {
                                "复制", "删除"
                        }, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        Methods.copyToClipboard(commentInfo.content, getActivity());
                                        break;
                                    case 1:
                                        ServiceProvider.removeComment(feedId, commentInfo.commentId, new INetResponse() {
                                            public final void onResponse(INetRequest request,
                                                    JsonValue response) {
                                                JsonObject root = (JsonObject) response;
                                                // Only a response that ServiceError accepts removes
                                                // the row; on failure the list is left unchanged.
                                                if (ServiceError.handleResponse(root)) {
                                                    Methods.showToast("删除成功", false);

                                                    // The broadcast is sent before the activity check,
                                                    // so other screens still learn of the deletion even
                                                    // if this fragment has detached.
                                                    Intent intent = new Intent(
                                                            "action_delete_comment_intent");
                                                    intent.putExtra("value_newsfeed_id", feedId);
                                                    intent.putExtra("value_comment_id",
                                                            commentInfo.commentId);
                                                    mContext.sendBroadcast(intent);

                                                    // The response can arrive after the fragment leaves
                                                    // its activity; without this check the UI update
                                                    // would run with no activity.
                                                    final Activity activity = getActivity();
                                                    if (activity == null) {
                                                        return;
                                                    }
                                                    // Adapter and view changes are posted to the UI
                                                    // thread because the network callback may run on
                                                    // another thread.
                                                    activity.runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            commentAdapter.removeCommentById(commentInfo.commentId);
                                                            // Deleting the last remaining comment swaps the list
                                                            // for the empty placeholder.
                                                            if (commentAdapter.getCount() <= 0) {
                                                                pullToRefreshListView.setVisibility(View.GONE);
                                                                emptyView.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                        RenrenConceptDialog dialog = builder.create();
                        dialog.showDivider(false);
                        dialog.show();
                    } else {
                        // Gives the host the tapped comment's id and author, with a hint made of
                        // the reply prefix and the author's name, then opens its default input. A
                        // host of any other type makes the tap do nothing.
                        if (getActivity() instanceof CommentPublisherActivity) {
                            ((CommentPublisherActivity) getActivity()).updateComment(feedId, ownerId,
                                    "", "回复 " + commentInfo.authorName, commentInfo.authorName,
                                    commentInfo.commentId, commentInfo.authorId, 1);
                            ((CommentPublisherActivity) getActivity()).showDefaultCommentInput();
                        }
                    }
                }
            } else {
                // Logged-out users are sent to sign in; nothing else happens for the tap.
                openLoginActivity();
            }
        }
    };

    /**
     * Copy is offered on every comment. Delete is offered when the user wrote the comment or owns
     * the feed, so owners can moderate their feed.
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {
            new StringBuilder("点击第： ").append(position).append(" 条评论");
            if (new SettingManagerChannal().isHasLogin()) {
                if (position < commentAdapter.getCount()) {
                    final NewsfeedItem$CommentInfo commentInfo = commentAdapter.getComment(position);
                    RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(getActivity());
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                    // Example: when ownerId equals the current uid, a comment by any other author
                    // still gets both menu entries.
                    if (commentInfo.authorId == UserInfo.getInstance().getUid() || ownerId == UserInfo.getInstance().getUid()) {
                        builder.setItems(new String[] {
                                "复制", "删除"
                        }, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        Methods.copyToClipboard(commentInfo.content, getActivity());
                                        break;
                                    case 1:
                                        ServiceProvider.removeComment(feedId, commentInfo.commentId, new INetResponse() {
                                            public final void onResponse(INetRequest request,
                                                    JsonValue response) {
                                                JsonObject root = (JsonObject) response;
                                                if (ServiceError.handleResponse(root)) {
                                                    Methods.showToast("删除成功", false);

                                                    // In this path the row is removed on the UI thread
                                                    // before the deletion broadcast is sent.
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            commentAdapter.removeCommentById(commentInfo.commentId);
                                                            if (commentAdapter.getCount() <= 0) {
                                                                pullToRefreshListView.setVisibility(View.GONE);
                                                                emptyView.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    });

                                                    Intent intent = new Intent(
                                                            "action_delete_comment_intent");
                                                    intent.putExtra("value_newsfeed_id", feedId);
                                                    intent.putExtra("value_comment_id",
                                                            commentInfo.commentId);
                                                    getActivity().sendBroadcast(intent);
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                    } else {
                        // Comments by other users on a feed the user does not own can only be
                        // copied.
                        builder.setItems(new String[] {
                                "复制"
                        }, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent, View view, int position, long id) {
                                switch (position) {
                                    case 0:
                                        Methods.copyToClipboard(commentInfo.content, getActivity());
                                        break;
                                }
                            }
                        });
                    }
                    RenrenConceptDialog dialog = builder.create();
                    dialog.showDivider(false);
                    dialog.show();
                }
            } else {
                openLoginActivity();
            }

            // Returning true consumes the long press, so the tap listener is not also triggered
            // for the same gesture.
            return true;
        }
    };

    /**
     * Opens the login and registration screen from the fragment's activity, with no result
     * expected back.
     */
    protected final void openLoginActivity() {
        Intent intent = new Intent(mActivity, LoginRegisterActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Reads feed and owner ids from args, then registers the add-comment receiver on the activity
     * for the fragment's lifetime; onDestroy undoes it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            feedId = args.getLong("value_feed_id");
            ownerId = args.getLong("value_owner_id");
        }
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(commentAddReceiver, new IntentFilter("action_add_comment_intent"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(commentAddReceiver, new IntentFilter("action_add_comment_intent"));
        }
    }

    /**
     * Builds the list and adapter, wires the click and pull listeners, links to the host activity
     * when it is CommentPublisherActivity, and starts the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container.
        mContentView = inflater.inflate(R.layout.fragment_comment_terminal, null);
        emptyView = (LinearLayout) mContentView.findViewById(R.id.empty_view_no_comment);
        pullToRefreshListView = (RenrenPullToRefreshListView) mContentView.findViewById(R.id.comment_list_view);
        pullToRefreshListView.setOnPullDownListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        // Matches the empty onLoadMore: the list never pages on its own.
        pullToRefreshListView.setAutoLoadMoreEnabled(false);

        listView = pullToRefreshListView.getRefreshableView();
        listView.setClipToPadding(true);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A fresh list on each view creation; the adapter and commentResponse share this same
        // instance.
        commentList = new ArrayList();
        commentAdapter = new CommentListAdapter(getActivity(), commentList);
        listView.setAdapter(commentAdapter);
        commentAdapter.setListView(listView);
        // Zeros and empty strings clear any earlier reply target, so the input starts as a plain
        // comment on the feed.
        if (getActivity() instanceof CommentPublisherActivity) {
            ((CommentPublisherActivity) getActivity()).updateComment(feedId, ownerId,
                    "", "", "", 0, 0, 0);
        }
        commentAdapter.setItemClickListener(itemClickListener);
        commentAdapter.setItemLongClickListener(itemLongClickListener);

        // Keyboard tracking needs both the stop and the keyboard callbacks, which only
        // CommentPublisherActivity provides.
        if (getActivity() instanceof CommentPublisherActivity) {
            ((CommentPublisherActivity) getActivity()).setActivityStopListener(new CommentPublisherActivity.OnActivityStopListener() {
                @Override
                public final void onActivityStop() {
                    // Records only an open keyboard; a closed keyboard at stop leaves the flag
                    // unchanged.
                    if (keyboardVisible) {
                        keyboardWasVisibleOnStop = true;
                    }
                }
            });
            ((CommentPublisherActivity) getActivity()).setKeyboardChangeListener(new DetectKeyboardLayout.KeyboardChangeListener() {
                @Override
                public final void onKeyboardStateChanged(int keyboardState) {
                    // 101: the keyboard has been hidden
                    if (keyboardState == 101) {
                        // Example: keyboard open, then the activity stops, which sets the flag;
                        // the hide that follows clears the flag and keeps the reply target. A
                        // later hide with the flag false resets the host with null text and no
                        // target.
                        keyboardVisible = false;

                        if (keyboardWasVisibleOnStop) {
                            keyboardWasVisibleOnStop = false;
                        } else {
                            ((CommentPublisherActivity) getActivity()).updateComment(feedId, ownerId,
                                    (String) null, "", "", 0, 0, 0);
                        }
                    } else {
                        keyboardVisible = true;
                    }
                }
            });
        }

        // The first load starts as soon as the view exists, without waiting for a pull.
        ServiceProvider.requestCommentList(feedId, commentResponse);

        return mContentView;
    }

    /**
     * Handles both the first load and every refresh; all list and view changes run on the UI
     * thread.
     */
    private INetResponse commentResponse = new INetResponse() {
        @Override
        public final void onResponse(INetRequest request, final JsonValue response) {
            new StringBuilder("评论列表：").append(response.toJson());
            final JsonObject root = (JsonObject) response;
            // A response that arrives after detachment is dropped entirely, including the
            // refresh-complete calls.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Errors are shown as a toast by ServiceError and leave the current rows in
                    // place.
                    if (ServiceError.handleResponseWithToast(root, true)) {
                        // A success without comment_list also leaves the rows unchanged.
                        if (root.containsKey("comment_list")) {
                            JsonArray jsonArray = root.getJsonArray("comment_list");
                            // Cleared and refilled in place, so the adapter's reference to this
                            // list stays valid.
                            commentList.clear();
                            for (int i = 0; i < jsonArray.size(); ++i) {
                                NewsfeedItem$CommentInfo commentInfo = NewsfeedDataParse.parseCommentInfo((JsonObject) jsonArray.get(i));
                                commentList.add(commentInfo);
                            }
                            if (commentList.size() > 0) {
                                pullToRefreshListView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                // Rows are handed to the adapter only when at least one comment
                                // was parsed.
                                commentAdapter.replaceComments(commentList);

                                // Example: on the first load with 5 comments, after 700 ms the
                                // list selects index 4, the newest comment at the bottom. The
                                // delay lets the rows lay out first.
                                if (firstLoad) {
                                    firstLoad = false;
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            ListView listView = pullToRefreshListView.getRefreshableView();

                                            listView.setSelection(commentList.size() - 1);
                                        }

                                    }, 700);
                                }
                            } else {
                                // An empty comment_list shows the placeholder and keeps any
                                // earlier rows hidden.
                                pullToRefreshListView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Runs in every branch, including errors, so the pull indicator never stays
                    // spinning.
                    pullToRefreshListView.onLoadComplete();
                    pullToRefreshListView.onRefreshComplete();
                }
            });
        }
    };

    /**
     * Receives comments posted elsewhere in the app and appends them without a new request.
     */
    private BroadcastReceiver commentAddReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long newsfeedId = intent.getLongExtra("value_newsfeed_id", -1);
            NewsfeedItem$CommentInfo commentInfo = (NewsfeedItem$CommentInfo) intent.getSerializableExtra("value_comment_info");
            // The comment is appended whatever feed id the broadcast carries, and the list is
            // shown even if it was empty before.
            commentAdapter.addComment(commentInfo);
            pullToRefreshListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The 300 ms delay lets the new row lay out before the list scrolls to the end.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ListView listView = pullToRefreshListView.getRefreshableView();

                    listView.setSelection(commentAdapter.getCount());
                }

            }, 300);

        }
    };

    /**
     * Unregisters the receiver registered in onCreate; that registration lasts the fragment's
     * lifetime rather than the view's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(commentAddReceiver);
    }
}
