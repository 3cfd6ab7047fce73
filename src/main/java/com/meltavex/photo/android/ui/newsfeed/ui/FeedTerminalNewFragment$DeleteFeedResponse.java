/*
 * Handles the server reply to a feed delete. On success, as judged by handleResponseWithToast, it
 * shows a toast and broadcasts the delete-feed action with the feed id and type; the fragment's
 * own DeleteFeedReceiver listens for that action.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$DeleteFeedResponse implements INetResponse {
    private FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$DeleteFeedResponse(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject)jsonValue, true)) {
            Methods.showToast("\u5220\u9664\u6210\u529f", false);
            final Intent intent = new Intent("action_delete_feed_intent");
            // Both extras come from feedItem as it stands when the reply arrives.
            intent.putExtra("value_newsfeed_id", fragment.feedItem.feedId);
            intent.putExtra("value_delete_newsfeed_type", fragment.feedItem.feedType);
            // Sent through the context captured in onCreateView rather than getActivity().
            fragment.mContext.sendBroadcast(intent);
        }
    }
}
