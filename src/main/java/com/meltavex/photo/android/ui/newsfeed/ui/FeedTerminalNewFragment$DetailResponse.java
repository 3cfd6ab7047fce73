/*
 * Receives the feed detail response, logs its JSON, and posts it to DetailRunnable on the UI
 * thread; if the fragment has no activity any more, the response is dropped.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;

class FeedTerminalNewFragment$DetailResponse implements INetResponse {
    final FeedTerminalNewFragment fragment;

    FeedTerminalNewFragment$DetailResponse(final FeedTerminalNewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        Methods.logMessage("jdoe", "getFeedDetailResponse Feed\u8be6\u60c5\uff1a:" + jsonValue.toJson());
        // Checked before posting because runOnUiThread needs the activity; a detached fragment
        // keeps its old views.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new FeedTerminalNewFragment$DetailRunnable(this, (JsonObject)jsonValue));
    }
}
