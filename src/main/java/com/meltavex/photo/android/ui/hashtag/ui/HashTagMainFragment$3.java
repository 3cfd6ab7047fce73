/*
 * Network callback for the newest-first list request. It casts the result to a JsonObject and
 * posts HashTagMainFragment$3$1 to AppInfo's handler, so that parsing and view updates run there.
 * A null result passes the cast and is ignored by the runnable.
 */
package com.meltavex.photo.android.ui.hashtag.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

 class HashTagMainFragment$3 implements INetResponse {
    final HashTagMainFragment fragment;

    HashTagMainFragment$3(HashTagMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        final JsonObject response = (JsonObject) jsonValue;
        AppInfo.getHandler().post(new HashTagMainFragment$3$1(this,response));
    }


}
