/*
 * Handles the server reply to a like request. On success it broadcasts the add-like action with
 * the feed id, which AddLikeReceiver turns into an addLike call; on every reply it clears
 * likeInProgress so toggleLike accepts the next tap.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.content.Intent;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$LikeResponse implements INetResponse {
    private FeedTerminalNewFragment fragment;
    private NewsfeedItem feedItem;

    FeedTerminalNewFragment$LikeResponse(FeedTerminalNewFragment fragment, NewsfeedItem item) {
        this.fragment = fragment;
        // The item captured when the request was sent; its feedId goes into the broadcast.
        this.feedItem = item;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, true)) {
            Intent intent = new Intent("action_add_like_intent");
            intent.putExtra("value_newsfeed_id", this.feedItem.feedId);
            this.fragment.mContext.sendBroadcast(intent);
        }
        // Cleared on failure too, otherwise toggleLike would refuse every later tap.
        this.fragment.likeInProgress = false;
    }
}
