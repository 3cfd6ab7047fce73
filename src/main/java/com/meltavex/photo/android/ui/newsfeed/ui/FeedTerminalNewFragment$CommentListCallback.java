/*
 * Receives the comment list response and posts it, cast to a JsonObject, to CommentListRunnable on
 * the activity's UI thread, where the list views are changed.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class FeedTerminalNewFragment$CommentListCallback implements INetResponse {
    /**
     * The fragment whose activity runs the runnable and whose list state it updates.
     */
    final FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$CommentListCallback(final FeedTerminalNewFragment feedsDetailFragment) {
        this.fragment = feedsDetailFragment;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        new StringBuilder("\u8bc4\u8bba\u5217\u8868\uff1a").append(jsonValue.toJson());
        // The cast assumes the reply is a JSON object; the runnable reads comment_list from it.
        fragment.getActivity().runOnUiThread(new FeedTerminalNewFragment$CommentListRunnable(this, (JsonObject)jsonValue));
    }
}
