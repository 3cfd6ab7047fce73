/*
 * Receives the server's answer to a coordinate lookup for SettingEditUserAreaFragment and writes
 * the resulting place name into the fragment's shared areaName. It then posts SuccessRunnable or
 * FailureRunnable through the activity's runOnUiThread, so the views change on the main thread.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

class LocationResponse implements INetResponse {

    /**
     * Package-private so the posted runnables can reach the fragment's views.
     */
    final SettingEditUserAreaFragment fragment;

    LocationResponse(SettingEditUserAreaFragment fragment) {
        this.fragment = fragment;
    }

    public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            response.toJsonString();
            JsonObject result = (JsonObject) response;
            if (ServiceError.handleResponseWithToast(result, true)) {
                if (result != null) {

                    if (result.getLong("code") == 0) {
                        fragment.areaName = "";
                        fragment.areaName += result.containsKey("nation_name") ? result.getString("nation_name") : "";
                        // The separator follows only a nation. Nation China and city Beijing give
                        // "China, Beijing"; no nation gives just "Beijing"; a nation without a
                        // city ends in a trailing comma and space.
                        fragment.areaName += fragment.areaName.equals("") ? "" : ", ";
                        fragment.areaName += result.containsKey("city_name") ? result.getString("city_name") : "";
                        fragment.mActivity.runOnUiThread(new SuccessRunnable(this));
                    }
                }
            } else {
                fragment.mActivity.runOnUiThread(new FailureRunnable(this));
            }
        }
    }
}
