/*
 * Handles the server reply to the blacklist-removal request sent from the profile share menu. It
 * shows a toast for the outcome, and on success it sets the fragment's isBlack to 0 and refreshes
 * the followed-user data.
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

class PersonHomePageMainPageFragment$5$2$1 implements INetResponse {
    /**
     * Reaches the fragment through two hops: this click listener, then its share-menu listener,
     * and finally that listener's fragment.
     */
    final PersonHomePageMainPageFragment$5$2 parentListener;

    PersonHomePageMainPageFragment$5$2$1(PersonHomePageMainPageFragment$5$2 listener) {
        this.parentListener = listener;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            // A passing check with a non-zero code changes nothing and shows no toast here. Only a
            // failing check reaches the fail toast below.
            if (ServiceError.handleResponseWithToast(result, false)) {
                if (result.getNum("code") == 0) {
                    // Because of this value, the next blacklist tap in the share menu opens the
                    // other confirmation dialog.
                    this.parentListener.shareListener.fragment.isBlack = 0;
                    Methods.showShortToast(this.parentListener.shareListener.fragment.getResources().getString(R.string.pull_to_black_success));
                    // The share menu reads isBlack each time it opens, so its label follows.
                    // The followed-user data is refreshed only after a successful removal.
                    FollowedUserHelper.refreshFriends();
                    return;
                }
                return;
            }
            // A reply that is not a JsonObject skips this toast and every other branch.
            Methods.showShortToast(this.parentListener.shareListener.fragment.getResources().getString(R.string.pull_to_black_fail));
        }
    }
}
