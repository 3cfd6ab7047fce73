/*
 * Network callback for deleting a comment from the tap menu. On success it shows a toast, posts
 * CommentDeleteRunnable to the UI thread to drop the row, and broadcasts the delete-comment action
 * with the feed id and comment id; a failed reply does nothing here.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$CommentDeleteResponse implements INetResponse {
    /**
     * Carries the deleted comment and, through its item click listener, the fragment.
     */
    final FeedTerminalNewFragment$CommentMenuClickListener menuClickListener;

    FeedTerminalNewFragment$CommentDeleteResponse(final FeedTerminalNewFragment$CommentMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        // handleResponse decides success; when it returns false the row stays in the list and no
        // broadcast is sent.
        if (ServiceError.handleResponse((JsonObject)jsonValue)) {
            Methods.showToast("\u5220\u9664\u6210\u529f", false);
            // Only the list change is posted to the UI thread; the toast and the broadcast are
            // issued from the callback's own thread.
            menuClickListener.itemClickListener.fragment.getActivity().runOnUiThread(new FeedTerminalNewFragment$CommentDeleteRunnable(this));
            final Intent intent = new Intent("action_delete_comment_intent");
            intent.putExtra("value_newsfeed_id", menuClickListener.itemClickListener.fragment.feedId);
            // The comment id is taken from the captured comment, not looked up by row, so later
            // list changes do not alter which id is sent.
            intent.putExtra("value_comment_id", menuClickListener.commentInfo.commentId);
            menuClickListener.itemClickListener.fragment.getActivity().sendBroadcast(intent);
        }
    }
}
