/*
 * Handles the followed-list response. The data is cast to a JsonObject, and when
 * ServiceError.handleResponseWithToast accepts it, the whole object is cached in SettingManager,
 * where FollowedUserHelper.loadCachedFriends later reads its friends array.
 */
package com.meltavex.photo.android.ui.profile.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;

final class FollowedUserHelper$1 implements INetResponse {
    FollowedUserHelper$1() {
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue data) {
        new StringBuilder("关注列表：").append(data.toJson());
        if (ServiceError.handleResponseWithToast((JsonObject) data, false)) {
            SettingManager.getInstance().setFollowedUserList((JsonObject) data);
        }
    }
}
