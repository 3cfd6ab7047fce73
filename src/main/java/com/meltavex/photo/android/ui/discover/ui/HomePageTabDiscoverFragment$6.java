/*
 * Handles the discover request's response: parsing and section building happen in this callback,
 * and only the view updates are posted to the UI thread. A JSON object that passes the service
 * check is cached and shown. A failed check falls back to the cached object. A non-object
 * response, or a failed check with no usable cache, shows the empty view.
 */
package com.meltavex.photo.android.ui.discover.ui;

import android.util.SparseArray;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.discover.data.Discover;
import com.meltavex.photo.android.ui.discover.data.DiscoverDataFactory;
import com.meltavex.photo.android.ui.discover.parse.DiscoverParse;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;

class HomePageTabDiscoverFragment$6 implements INetResponse {
    final HomePageTabDiscoverFragment fragment;

    HomePageTabDiscoverFragment$6(HomePageTabDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest request, final JsonValue response) {
        if (!(response instanceof JsonObject)) {
            fragment.getActivity().runOnUiThread(new HomePageTabDiscoverFragment$7(fragment));
            return;
        }

        final JsonObject json = (JsonObject) response;

        if (ServiceError.handleResponseWithToast(json, true)) {
            Discover discover = DiscoverParse.parseDiscover(json);
            // Only a response that passed the check writes the cache here, so a failed response
            // never replaces the stored payload.
            SettingManager.getInstance().setHomepageDicoverDataCacheObj(json);
            final SparseArray sections = DiscoverDataFactory.buildSections(discover);
            fragment.getActivity().runOnUiThread(new HomePageTabDiscoverFragment$6$1(this, sections, discover));
        } else {
            final JsonObject jsonCache = SettingManager.getInstance().getHomepageDicoverDataCacheObj();
            // A cache counts only when it exists and prints to non-empty text; otherwise the empty
            // view is shown.
            if (jsonCache != null && !jsonCache.toString().equals("")) {
                final Discover discover = DiscoverParse.parseDiscover(jsonCache);
                final SparseArray sections = DiscoverDataFactory.buildSections(discover);
                fragment.getActivity().runOnUiThread(new HomePageTabDiscoverFragment$6$2(this, sections, discover));
            } else {
                fragment.getActivity().runOnUiThread(new HomePageTabDiscoverFragment$7(fragment));
            }
        }
    }
}
