/*
 * Handles the at-list response. Once ServiceError.handleResponseWithToast accepts it,
 * parseFollowedGroups turns it into FriendItems, replaces FollowedUserHelper.friendList and
 * corrects matching recent-at records. A rejected response leaves the current list as it was.
 */
package com.meltavex.photo.android.ui.profile.utils;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

final class FollowedUserHelper$2 implements INetResponse {
    FollowedUserHelper$2() {
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue data) {
        if (ServiceError.handleResponseWithToast((JsonObject) data, false)) {
            FollowedUserHelper.parseFollowedGroups((JsonObject) data);
        }
    }
}
