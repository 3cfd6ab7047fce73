/*
 * Handles the server reply to a like request from FeedListAdapter.toggleLike. When
 * handleResponseWithToast accepts the reply, it broadcasts the add-like action with the feed id,
 * and the adapter's add-like receiver then inserts the current user's like.
 */
package com.meltavex.photo.android.ui.newsfeed.adapter;

import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.utils.ServiceError;

class FeedListAdapter$2 implements INetResponse {
    private FeedListAdapter adapter;
    private NewsfeedItem item;

    FeedListAdapter$2(FeedListAdapter adapter, NewsfeedItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if (ServiceError.handleResponseWithToast((JsonObject) value, true)) {
            Intent intent = new Intent("action_add_like_intent");
            intent.putExtra("value_newsfeed_id", item.feedId);
            adapter.mContext.sendBroadcast(intent);
        }
        // Released whatever the outcome, so a failed request does not lock out later taps.
        adapter.isLoading = false;
    }
}
