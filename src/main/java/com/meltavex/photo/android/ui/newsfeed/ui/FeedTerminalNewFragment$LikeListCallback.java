/*
 * Receives the like-list response and posts it to LikeListRunnable on the UI thread; when the
 * fragment has no activity the response is dropped.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import android.app.Activity;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class FeedTerminalNewFragment$LikeListCallback implements INetResponse {
    final FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$LikeListCallback(final FeedTerminalNewFragment feedsDetailFragment) {
        this.fragment = feedsDetailFragment;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        // Read once into a local so the null check and the post use the same activity.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new FeedTerminalNewFragment$LikeListRunnable(this, (JsonObject)jsonValue));
    }
}
