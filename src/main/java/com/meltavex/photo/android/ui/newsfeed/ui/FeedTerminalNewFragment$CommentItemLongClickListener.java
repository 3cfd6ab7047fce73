/*
 * Handles a long press on a comment row. Signed-out users go to login. Otherwise a menu opens:
 * copy only, through CommentCopyClickListener, when the user is neither the comment's author nor
 * the feed's owner; copy and delete, through CommentLongMenuClickListener, when they are either.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem$CommentInfo;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.view.RenrenConceptDialog;
import com.meltavex.photo.android.view.RenrenConceptDialog$Builder;

class FeedTerminalNewFragment$CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Reached by the menu listeners for the activity and the feed id.
     */
    final FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$CommentItemLongClickListener(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean onItemLongClick(final AdapterView adapterView, final View view, final int position, final long id) {
        if (new SettingManagerChannal().isHasLogin()) {
            if (position - 1 < fragment.commentAdapter.getCount()) {
                final NewsfeedItem$CommentInfo comment = fragment.commentAdapter.getComment(position);
                final RenrenConceptDialog$Builder builder = new RenrenConceptDialog$Builder(fragment.getActivity());
                builder.setOnCancelListener(new FeedTerminalNewFragment$CommentLongMenuCancelListener(this));
                // Example: user 5 pressing a comment by 7 on a feed owned by 9 gets copy only; if
                // the user is 9, the feed owner, delete is offered too.
                if (comment.authorId != UserInfo.getInstance().getUid() && fragment.ownerId != UserInfo.getInstance().getUid()) {
                    builder.setItems(new String[] { "\u590d\u5236" }, new FeedTerminalNewFragment$CommentCopyClickListener(this, comment));
                }
                else {
                    // Labels must stay in the order CommentLongMenuClickListener switches on:
                    // index 0 copies, index 1 deletes.
                    builder.setItems(new String[]{"\u590d\u5236", "\u5220\u9664"}, new FeedTerminalNewFragment$CommentLongMenuClickListener(this, comment));
                }
                final RenrenConceptDialog create = builder.create();
                create.showDivider(false);
                create.show();
            }
        }
        else {
            fragment.startLoginActivity();
        }
        // True in every branch, including the login path and skipped positions, so each long press
        // is reported as consumed.
        return true;
    }
}
