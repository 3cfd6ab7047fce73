/*
 * Receives the album feed response, casts it to a JSON object and posts a runnable that applies it
 * on the UI thread, where the adapter and list view are changed.
 */
package com.meltavex.photo.android.ui.album.ui;

import android.app.Activity;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class AlbumSmallFeedFragment$2
    implements INetResponse
{

    AlbumSmallFeedFragment$2(AlbumSmallFeedFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue jsonValue)
    {
        (new StringBuilder("相册列表返回值：")).append(jsonValue.toJson());
        JsonObject result = (JsonObject)jsonValue;
        // getActivity() is null once the fragment is detached, so a late response is dropped
        // here.
        Activity activity = fragment.getActivity();
        if (activity == null)
        {
            return;
        }
        // The runnable gets this listener and reaches the fragment's fields through it.
        activity.runOnUiThread(new AlbumSmallFeedFragment$2$1(this, result));
    }

    final AlbumSmallFeedFragment fragment;
}
