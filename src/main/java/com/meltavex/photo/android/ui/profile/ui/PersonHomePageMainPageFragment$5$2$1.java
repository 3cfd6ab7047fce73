package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.profile.utils.FollowedUserHelper;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

/**
 * Handles the reply to the remove-from-blacklist request started by
 * PersonHomePageMainPageFragment$5$2. It updates the fragment's isBlack flag and the block button
 * text.
 */
class PersonHomePageMainPageFragment$5$2$1 implements INetResponse {
    final PersonHomePageMainPageFragment$5$2 parentListener;

    PersonHomePageMainPageFragment$5$2$1(PersonHomePageMainPageFragment$5$2 listener) {
        this.parentListener = listener;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            // A false result leads to the local failure toast at the bottom of this method. A true
            // result goes on to check the code field.
            if (ServiceError.handleResponseWithToast(result, false)) {
                // Only code 0 counts as success. Any other code returns without changing isBlack
                // or showing a toast.
                if (result.getNum("code") == 0) {
                    // isBlack is reset before the UI runnable is posted, so the runnable reads the
                    // new value when it runs.
                    this.parentListener.shareListener.fragment.isBlack = 0;
                    Methods.showShortToast(this.parentListener.shareListener.fragment.getResources().getString(2131493335));
                    // setBlackText touches a view, so it goes through runOnUiThread rather than
                    // running directly in this callback.
                    this.parentListener.shareListener.fragment.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The text is chosen from isBlack as it is when the runnable runs, not
                            // as it was when it was posted.
                            if (PersonHomePageMainPageFragment$5$2$1.this.parentListener.shareListener.fragment.isBlack == 1) {
                                PersonHomePageMainPageFragment$5$2$1.this.parentListener.shareListener.fragment.userOperateView.setBlackText(PersonHomePageMainPageFragment$5$2$1.this.parentListener.shareListener.fragment.getResources().getString(2131493440));
                            } else {
                                PersonHomePageMainPageFragment$5$2$1.this.parentListener.shareListener.fragment.userOperateView.setBlackText(PersonHomePageMainPageFragment$5$2$1.this.parentListener.shareListener.fragment.getResources().getString(2131493436));
                            }
                        }
                    });
                    // The followed-user data is refreshed only after a successful removal.
                    FollowedUserHelper.refreshFriends();
                    return;
                }
                // A handled response with a non-zero code ends here silently.
                return;
            }
            // Reached only when handleResponseWithToast returns false. A response that is not a
            // JsonObject shows nothing at all.
            Methods.showShortToast(this.parentListener.shareListener.fragment.getResources().getString(2131493334));
        }
    }
}
