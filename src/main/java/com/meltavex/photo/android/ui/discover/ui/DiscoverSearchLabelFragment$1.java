/*
 * Network callback for the hot-topic request. It hands the reply to a Runnable that runs on the
 * fragment's activity UI thread.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.app.Activity;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class DiscoverSearchLabelFragment$1 implements INetResponse
{
    final DiscoverSearchLabelFragment fragment;
    
    DiscoverSearchLabelFragment$1(DiscoverSearchLabelFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onResponse(final INetRequest request, final JsonValue response) {
        // The cast assumes the reply is a JSON object.
        final JsonObject jsonObject = (JsonObject)response;
        // getActivity() returns null once the fragment is detached, so a late reply is dropped
        // here.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // runOnUiThread runs the Runnable at once if this is already the UI thread; otherwise it
        // queues it.
        activity.runOnUiThread(new DiscoverSearchLabelFragment$1$1(this, jsonObject));
    }
}
