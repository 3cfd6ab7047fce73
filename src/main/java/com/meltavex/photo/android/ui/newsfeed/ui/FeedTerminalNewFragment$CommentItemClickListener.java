/*
 * Handles a tap on a comment row. Signed-out users are sent to login. For the user's own comment a
 * two-entry menu opens, handled by CommentMenuClickListener (position 0 copies, 1 deletes); for
 * anyone else's comment, when the host is a CommentPublisherActivity, its input is set up as a
 * reply to that author and shown.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.activity.CommentPublisherActivity;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

/**
 * 加入item点击事件
 *
 */
class FeedTerminalNewFragment$CommentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Read by CommentMenuClickListener to reach the activity and the feed id.
     */
    final FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$CommentItemClickListener(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Login is checked first, so neither the menu nor the reply input opens for a signed-out
        // user.
        if (new SettingManagerChannal().isHasLogin()) {
            // Positions not below the comment count are ignored, so getComment only receives
            // indexes the adapter holds.
            if (position < fragment.commentAdapter.getCount()) {
                final NewsfeedItem$CommentInfo comment = fragment.commentAdapter.getComment(position);
                // Example: with the signed-in uid 7, a comment whose authorId is 7 gets the menu;
                // any other author goes to the reply path.
                if (comment.authorId == UserInfo.getInstance().getUid()) {
                    final RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(fragment.getActivity());
                    builder.setOnCancelListener(new FeedTerminalNewFragment$CommentMenuCancelListener(this));
                    // Label order must match the cases in CommentMenuClickListener: index 0
                    // copies, index 1 deletes.
                    builder.setItems(new String[]{"\u590d\u5236", "\u5220\u9664"}, new FeedTerminalNewFragment$CommentMenuClickListener(this, comment));
                    final RenrenConceptDialog create = builder.create();
                    create.showDivider(false);
                    create.show();
                }
                else if (fragment.getActivity() instanceof CommentPublisherActivity) {
                    ((CommentPublisherActivity)fragment.getActivity()).updateComment(fragment.feedId, fragment.ownerId, "", "\u56de\u590d " + comment.authorName, comment.authorName, comment.commentId, comment.authorId, 1);
                    ((CommentPublisherActivity)fragment.getActivity()).showDefaultCommentInput();
                }
            }
        }
        else {
            fragment.startLoginActivity();
        }
    }
}
