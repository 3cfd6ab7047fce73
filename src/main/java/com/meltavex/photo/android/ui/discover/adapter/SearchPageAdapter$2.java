package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class SearchPageAdapter$2 implements INetResponse {

    SearchPageAdapter adapter;

    SearchPageAdapter$2(SearchPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {

        new StringBuilder("搜索到的用户列表：").append(response.toJson());

        // Assumes the response body is a JSON object.
        final JsonObject data = (JsonObject) response;

        // The network callback may arrive off the UI thread, so view work is posted to it.
        adapter.activity.runOnUiThread(new SearchPageAdapter$2$1(this, data));
    }
}
