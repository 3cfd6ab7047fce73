/*
 * Handles the server reply to the addToBlacklist request from the share menu. On code 0 it sets
 * the fragment's isBlack to 1, shows a success toast and refreshes the followed-user data.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.R;

class PersonHomePageMainPageFragment$5$3$1 implements INetResponse {
    private PersonHomePageMainPageFragment$5$3 parentListener;

    PersonHomePageMainPageFragment$5$3$1(PersonHomePageMainPageFragment$5$3 listener) {
        this.parentListener = listener;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            // handleResponseWithToast gates everything: if it fails, only the fail toast runs. If
            // it passes with a non-zero code, the method returns silently.
            if (ServiceError.handleResponseWithToast(result, false)) {
                if (result.getNum("code") == 0) {
                    // The next tap on the blacklist menu item reads this 1 and offers the removal
                    // dialog.
                    this.parentListener.shareListener.fragment.isBlack = 1;
                    Methods.showShortToast(this.parentListener.shareListener.fragment.getResources().getString(R.string.remove_from_black_success));
                    FollowedUserHelper.refreshFriends();
                }
                return;
            }
            // Nothing runs at all when the reply is not a JsonObject.
            Methods.showShortToast(this.parentListener.shareListener.fragment.getResources().getString(R.string.remove_from_black_fail));
        }
    }
}
