/*
 * Handles the server's reply to saving the user's city. When ServiceError accepts the JSON object
 * and its code is 0, it shows a success toast and finishes the activity that hosts the fragment.
 * When ServiceError rejects the object, the server's msg text is shown as a toast. Any other
 * accepted code, or a reply that is not an object, is ignored.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class CityResponse implements INetResponse {

    private SettingEditUserCityFragment fragment;
    
    CityResponse(SettingEditUserCityFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            
            if (ServiceError.handleResponseWithToast(result, false)) {
                if (result.getLong("code") == 0) {
                    Methods.showShortToast("保存信息成功");
                    // getActivity returns null once the fragment is detached, which can happen
                    // before a late reply arrives.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().finish();
                    }
                }
            }else {
                if (result.getLong("code") != 4) {
                    long resultCode = result.getLong("code");
                    int responseStatus = resultCode < 12 ? -1 : (resultCode == 12 ? 0 : 1);
                }
                Methods.showShortToast(result.getString("msg"));
            }
        }
    }
}
