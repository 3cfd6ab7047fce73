package com.meltavex.photo.android.ui.newsfeed.Template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.homepage.HomepageActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.ui.newsfeed.ui.CommentAndLikeTerminalFragment;
import com.meltavex.photo.android.ui.newsfeed.utils.CommentItemConstructUtils;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper;
import com.meltavex.photo.android.ui.newsfeed.utils.NewsfeedImageHelper$PhotoType;
import com.meltavex.photo.android.ui.profile.utils.EnterPersonHomePageUtil;
import com.meltavex.photo.android.utils.DateFormat;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.img.recycling.LoadOptions;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * One card of the home feed. The template's layout holds its own content and, where the card has them, the
 * common parts bound here: the author line (head, name, time), the like and comment buttons, and the extra area
 * with the counts and the latest comments. A subclass finds its views in bindViews, fills them in bindData and
 * sets its listeners in bindListeners; {@link #build()} runs the three, {@link #rebind} fills a recycled card.
 */
public abstract class BaseNewsfeedTemplate {
    /**
     * Only the last comments of the list show on the card. E.g. 5 comments show indexes 2, 3 and
     * 4.
     */
    private static final int SHOWN_COMMENTS = 3;

    protected Activity activity;
    protected ViewGroup rootView;
    protected NewsfeedItem newsfeedItem;
    /** The extra area (counts and latest comments); a subclass hides it when there is nothing to show. */
    protected View extraContainer;
    protected int currentTime;

    private AutoAttachRecyclingImageView headView;
    private TextView nameView;
    private TextView timeView;
    private ImageView likeButton;
    private View commentButton;
    private TextView likeCountView;
    private TextView commentCountView;
    private LinearLayout commentListView;
    private boolean liking;

    public BaseNewsfeedTemplate(Activity activity, int layoutId, NewsfeedItem newsfeedItem, int currentTime) {
        this.activity = activity;
        this.newsfeedItem = newsfeedItem;
        this.currentTime = currentTime;
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(layoutId, null);
        // The template rides on its root view's tag, so whoever holds the view can reach the
        // template.
        rootView.setTag(this);
        // A layout may lack any of these common views; each is checked for null before use.
        headView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.newsfeed_item_head);
        nameView = (TextView) rootView.findViewById(R.id.newsfeed_item_name);
        timeView = (TextView) rootView.findViewById(R.id.newsfeed_item_time);
        likeButton = (ImageView) rootView.findViewById(R.id.newsfeed_like_button);
        commentButton = rootView.findViewById(R.id.newsfeed_comment_button);
        extraContainer = rootView.findViewById(R.id.newsfeed_extra_container);
        likeCountView = (TextView) rootView.findViewById(R.id.newsfeed_like_count);
        commentCountView = (TextView) rootView.findViewById(R.id.newsfeed_comment_count);
        commentListView = (LinearLayout) rootView.findViewById(R.id.newsfeed_comment_List);
    }

    protected abstract void bindViews();

    protected abstract void bindData();

    protected abstract void bindListeners();

    public final View build() {
        // Views are found first, since listeners and data need them. Listeners are set once; data
        // is filled on every rebind.
        bindViews();
        bindCommonListeners();
        bindListeners();
        // Common data is filled before bindData, so a subclass may override it.
        rebind(newsfeedItem);
        return rootView;
    }

    public final void rebind(NewsfeedItem item) {
        // The click listeners read newsfeedItem when clicked, so swapping it here retargets them
        // without binding them again.
        newsfeedItem = item;
        bindCommonData();
        bindData();
    }

    public final ViewGroup getRootView() {
        return rootView;
    }

    /** Likes the feed, or takes the like back; the answer is broadcast so every list showing the feed follows. */
    protected final void toggleLike() {
        // One like request at a time. A double tap cannot send a like and an unlike together.
        if (liking) {
            return;
        }
        liking = true;
        // The item and action are fixed now, so the broadcast names the feed that was tapped even
        // if the card is rebound meanwhile.
        final NewsfeedItem item = newsfeedItem;
        // isLike is not changed here; only the broadcast reports the change.
        final String action = item.isLike ? "action_remove_like_intent" : "action_add_like_intent";
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, final JsonValue value) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on every answer, failed or not, so the button works again.
                        liking = false;
                        if (value instanceof JsonObject && ServiceError.handleResponseWithToast((JsonObject) value, true)) {
                            Intent intent = new Intent(action);
                            intent.putExtra("value_newsfeed_id", item.feedId);
                            activity.sendBroadcast(intent);
                        }
                    }
                });
            }
        };
        if (item.isLike) {
            ServiceProvider.unlikeFeed(item.feedId, response);
        } else {
            ServiceProvider.likeFeed(item.feedId, item.ownerId, response);
        }
    }

    protected final void hideInputMethod() {
        // With no focused view there is no window token to hide the keyboard from.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    private void bindCommonData() {
        NewsfeedItem item = newsfeedItem;
        if (headView != null) {
            LoadOptions options = new LoadOptions();
            options.placeholderResId = R.drawable.common_default_head;
            options.errorResId = R.drawable.common_default_head;
            // The 90x90 head image is asked for. The default head shows while it loads and when it
            // fails.
            headView.loadImage(NewsfeedImageHelper.getInstance().getImageUrlForType(
                    NewsfeedImageHelper$PhotoType.HEAD_ICON_90_90, item.headUrl), options, null);
        }
        if (nameView != null) {
            nameView.setText(item.userName);
        }
        if (timeView != null) {
            timeView.setText(DateFormat.formatRelativeTime(item.time));
        }
        if (likeButton != null) {
            likeButton.setSelected(item.isLike);
        }
        if (likeCountView != null) {
            likeCountView.setText(activity.getString(R.string.newsfeed_like_count, item.likeCount));
            // A zero count is hidden rather than shown as 0.
            likeCountView.setVisibility(item.likeCount > 0 ? View.VISIBLE : View.GONE);
        }
        if (commentCountView != null) {
            commentCountView.setText(activity.getString(R.string.newsfeed_comment_count, item.commentCount));
            commentCountView.setVisibility(item.commentCount > 0 ? View.VISIBLE : View.GONE);
        }
        if (commentListView != null) {
            // Cleared first, since a recycled card still holds the previous feed's comment lines.
            commentListView.removeAllViews();
            // A null list counts as no comments.
            int size = item.commentList == null ? 0 : item.commentList.size();
            for (int i = Math.max(0, size - SHOWN_COMMENTS); i < size; i++) {
                NewsfeedItem$CommentInfo comment = item.commentList.get(i);
                // null entries are skipped and do not take one of the shown places.
                if (comment == null) {
                    continue;
                }
                TextView line = new TextView(activity);
                line.setText(comment.authorName + "：" + CommentItemConstructUtils.buildCommentTextPlain(comment));
                commentListView.addView(line);
            }
        }
    }

    private void bindCommonListeners() {
        View.OnClickListener openAuthor = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the current item, so after a rebind the click opens the new author.
                EnterPersonHomePageUtil.enterPersonHomePage(activity, newsfeedItem.ownerId, newsfeedItem.userName);
            }
        };
        if (headView != null) {
            headView.setOnClickListener(openAuthor);
        }
        if (nameView != null) {
            nameView.setOnClickListener(openAuthor);
        }
        if (likeButton != null) {
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLike();
                }
            });
        }
        if (commentButton != null) {
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentInput();
                }
            });
        }
        if (commentCountView != null) {
            commentCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment count opens tab 0; the like count opens tab 1.
                    openCommentsAndLikes(0);
                }
            });
        }
        if (likeCountView != null) {
            likeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCommentsAndLikes(1);
                }
            });
        }
    }

    /** On the home screen the shared composer opens under the feed; elsewhere the comment page opens with it. */
    private void openCommentInput() {
        if (activity instanceof HomepageActivity) {
            HomepageActivity home = (HomepageActivity) activity;
            // Empty tip and hint with zero reply ids: a plain comment on this feed, not a reply.
            home.setCommentData(newsfeedItem, newsfeedItem.ownerId, newsfeedItem.feedId, "", "", "", 0L, 0L, 0);
            home.showCommentInput();
        } else {
            openCommentsAndLikes(0);
        }
    }

    private void openCommentsAndLikes(int tab) {
        Bundle args = new Bundle();
        // Only the comments tab opens with the composer popped up.
        args.putBoolean("arg_is_popup_comment_publisher", tab == 0);
        args.putBoolean("arg_hide_comment_publisher", false);
        args.putInt("arg_activity_switch_anim", 2);
        args.putLong("value_feed_id", newsfeedItem.feedId);
        args.putLong("value_owner_id", newsfeedItem.ownerId);
        args.putInt("args_show_tab_index", tab);
        CommentPublisherActivity.open(activity, CommentAndLikeTerminalFragment.class, args, 2);
    }
}
