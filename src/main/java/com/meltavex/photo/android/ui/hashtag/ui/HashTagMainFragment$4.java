/*
 * Network callback for the promotion request. It casts the result to a JsonObject and posts
 * HashTagMainFragment$4$1 to AppInfo's handler, so the tag mode, tag id and promotion panel are
 * updated there and not on the callback's thread.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class HashTagMainFragment$4 implements INetResponse {
    final HashTagMainFragment fragment;

    HashTagMainFragment$4(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        final JsonObject response = (JsonObject) jsonValue;
        AppInfo.getHandler().post(new HashTagMainFragment$4$1(this, response));
    }

}
