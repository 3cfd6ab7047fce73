/*
 * Handles the server reply to a forced follow request sent by the click listener in the sibling
 * file. On success it updates the fragment's follow fields and both follower counters. It then
 * passes the returned relation to a runnable queued on the UI thread and refreshes the
 * followed-users helper.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class PersonHomePageMainPageFragment$11$1 implements INetResponse {
    final PersonHomePageMainPageFragment$11 listener;

    PersonHomePageMainPageFragment$11$1(PersonHomePageMainPageFragment$11 listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Replies that are not JSON objects are ignored silently, with no toast and no state
        // change.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // Only a true result from the error handler leads to the success path below.
            if (ServiceError.handleResponseWithToast(jsonObject, false)) {
                Methods.showShortToast("添加关注成功");
                // followFlag 1 and relationState 0 are written before the UI runnable is queued.
                this.listener.fragment.followFlag = 1;
                this.listener.fragment.relationState = 0;
                // Both counters go up by one; for example, the profile's follower count 10 becomes
                // 11 and the signed-in user's followed count 5 becomes 6.
                this.listener.fragment.userInfo.setFollowerCount(this.listener.fragment.userInfo.getFollowerCount() + 1);
                UserInfo.getInstance().setFollowedCount(UserInfo.getInstance().getFollowedCount() + 1);
                // The relation number is truncated to an int and is the only reply field passed to
                // the UI runnable.
                int relation = (int) jsonObject.getNum("relation");
                this.listener.fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$11$1$1(this, relation));
                FollowedUserHelper.refreshFriends();
            }
        }
    }
}
