/*
 * Forwards the user-list reply to DiscoverUserFragment$6$1 on AppInfo's handler, after preparing
 * it here. Unlike the talent callback, it casts without checking, so a reply that is not a
 * JsonObject throws ClassCastException.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class DiscoverUserFragment$6 implements INetResponse {
    final DiscoverUserFragment fragment;

    DiscoverUserFragment$6(DiscoverUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        response.prepare();
        AppInfo.getHandler().post(new DiscoverUserFragment$6$1(this, (JsonObject) response));
    }
}
