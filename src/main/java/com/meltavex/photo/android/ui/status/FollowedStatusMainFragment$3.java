/*
 * Response callback for the friend-activity request: it casts the reply to a JsonObject and posts
 * the handling runnable to the app handler, so adapter and view updates run on that handler's
 * thread.
 */
package com.meltavex.photo.android.ui.status;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class FollowedStatusMainFragment$3 implements INetResponse {
    final FollowedStatusMainFragment fragment;

    FollowedStatusMainFragment$3(FollowedStatusMainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(INetRequest request, JsonValue response) {
        new StringBuilder("FollowedStatusMainFragment好友动态列表：").append(response.toJson());
        AppInfo.getHandler().post(new FollowedStatusMainFragment$3$1(this, (JsonObject) response));
    }
}
