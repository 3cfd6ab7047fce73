/*
 * Network callback for the hot-photo request. It casts the reply to a JSON object and posts its
 * handling as a Runnable to AppInfo's shared handler, instead of touching the fragment in the
 * callback itself.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class DiscoverPhotoFragment$2 implements INetResponse
{
    final DiscoverPhotoFragment fragment;
    
    DiscoverPhotoFragment$2(DiscoverPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue response) {
        // The cast assumes an object reply; any other JsonValue type throws ClassCastException
        // here.
        final JsonObject jsonObject = (JsonObject)response;
        new StringBuilder("getHotPhotoResponse : ").append(jsonObject.toJsonString());
        AppInfo.getHandler().post(new DiscoverPhotoFragment$2$1(this, jsonObject));
    }
}
