/*
 * Network callback for the like-list request that moves handling onto the main thread by posting a
 * runnable that holds the owning fragment and the response. The cast passes a null value through
 * unchanged, and the runnable checks for it.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;

class SettingLikesTerminalFragment$1 implements INetResponse {
    final SettingLikesTerminalFragment fragment;

    SettingLikesTerminalFragment$1(SettingLikesTerminalFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Handle the response on the main thread
        AppInfo.getHandler().post(new SettingLikesTerminalFragment$1$1(this, (JsonObject) jsonValue));
    }
}
