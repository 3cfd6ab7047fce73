package com.meltavex.photo.android.ui.album.ui;

import android.app.Activity;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

/**
 * Network callback that hands the parsed result to the UI thread.
 */
class AlbumTerminalFragment$1
    implements INetResponse
{

    AlbumTerminalFragment$1(AlbumTerminalFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue jsonValue)
    {
        (new StringBuilder("相册列表返回值：")).append(jsonValue.toJson());
        final JsonObject object = (JsonObject)jsonValue;
        // The cast assumes the response body is a JSON object; the result is dropped once the
        // fragment has no activity.
        final Activity activity = fragment.getActivity();
        if (activity == null)
        {
            return;
        }
        activity.runOnUiThread(new AlbumTerminalFragment$1$1(this, object));
    }

    final AlbumTerminalFragment fragment;
}
