/*
 * Network callback for deleting a comment chosen from the long-press menu. A successful reply
 * produces a toast, a UI-thread removal through CommentLongDeleteRunnable, and a delete-comment
 * broadcast with the feed id and comment id; a failed one does nothing here.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$CommentLongDeleteResponse implements INetResponse {
    /**
     * Gives access to the deleted comment and, via its long-click listener, to the fragment.
     */
    final FeedTerminalNewFragment$CommentLongMenuClickListener menuListener;

    FeedTerminalNewFragment$CommentLongDeleteResponse(final FeedTerminalNewFragment$CommentLongMenuClickListener longMenuClickListener) {
        this.menuListener = longMenuClickListener;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        if (ServiceError.handleResponse((JsonObject)jsonValue)) {
            Methods.showToast("\u5220\u9664\u6210\u529f", false);
            // Only the list change is posted to the UI thread; the toast and the broadcast go out
            // from the callback's own thread.
            menuListener.itemLongClickListener.fragment.getActivity().runOnUiThread(new FeedTerminalNewFragment$CommentLongDeleteRunnable(this));
            final Intent intent = new Intent("action_delete_comment_intent");
            // Uses the same value_newsfeed_id extra key that the fragment's own receivers read.
            intent.putExtra("value_newsfeed_id", menuListener.itemLongClickListener.fragment.feedId);
            intent.putExtra("value_comment_id", menuListener.commentInfo.commentId);
            menuListener.itemLongClickListener.fragment.getActivity().sendBroadcast(intent);
        }
    }
}
