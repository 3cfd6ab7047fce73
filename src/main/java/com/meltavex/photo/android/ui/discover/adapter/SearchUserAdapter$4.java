/*
 * Network response callback whose onResponse does nothing; the constructor ignores its adapter
 * argument and keeps no state.
 */
package com.meltavex.photo.android.ui.discover.adapter;

import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class SearchUserAdapter$4 implements INetResponse {
    SearchUserAdapter$4(SearchUserAdapter searchUserAdapter) {
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue response) {
    }
}
