/*
 * Network callback for a tag search. It hands the reply to DiscoverSearchLabelFragment$4$1 on the
 * UI thread.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.app.Activity;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class DiscoverSearchLabelFragment$4 implements INetResponse
{
    final DiscoverSearchLabelFragment fragment;
    
    DiscoverSearchLabelFragment$4(DiscoverSearchLabelFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(final INetRequest request, final JsonValue response) {
        new StringBuilder("搜索到的标签列表：").append(response.toJsonString());
        // The cast assumes the reply is a JSON object.
        final JsonObject jsonObject = (JsonObject)response;
        // Switches to the UI thread. If the fragment is already detached, getActivity() returns
        // null and the reply is dropped.
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The Runnable runs at once if this is already the UI thread; otherwise it is queued.
        activity.runOnUiThread(new DiscoverSearchLabelFragment$4$1(this, jsonObject));
    }
}
