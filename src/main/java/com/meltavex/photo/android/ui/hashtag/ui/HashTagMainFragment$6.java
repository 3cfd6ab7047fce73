/*
 * Network callback for the hot list request. It casts the result to a JsonObject and posts
 * HashTagMainFragment$6$1 to AppInfo's handler, where the page is parsed and the hot adapter is
 * updated. A null result is ignored there.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

 class HashTagMainFragment$6 implements INetResponse {
    final HashTagMainFragment fragment;

    HashTagMainFragment$6(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        final JsonObject response = (JsonObject) jsonValue;
        AppInfo.getHandler().post(new HashTagMainFragment$6$1(this, response));
    }

}
