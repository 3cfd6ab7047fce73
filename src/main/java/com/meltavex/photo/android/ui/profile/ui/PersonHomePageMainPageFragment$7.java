/*
 * Handles the profile-info reply for the fragment. A code of 3 rebinds eight header views so that
 * taps show the user_nonentity toast. A reply that passes handleResponseWithToast with code 0
 * updates userInfo, the two verified-info objects and userId, then posts $7$9 to the UI thread to
 * redraw the header.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

class PersonHomePageMainPageFragment$7 implements INetResponse {
    final PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$7(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        if (response instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) response;
            // The code-3 rebinding does not return, so the success check below still runs on the
            // same reply.
            if (jsonObject.getNum("code") == 3) {
                this.fragment.nameText.setOnClickListener(new PersonHomePageMainPageFragment$7$1(this));
                this.fragment.followedCountText.setOnClickListener(new PersonHomePageMainPageFragment$7$2(this));
                this.fragment.fansLabel.setOnClickListener(new PersonHomePageMainPageFragment$7$3(this));
                this.fragment.followedLabel.setOnClickListener(new PersonHomePageMainPageFragment$7$4(this));
                this.fragment.fansCountText.setOnClickListener(new PersonHomePageMainPageFragment$7$5(this));
                this.fragment.avatarImage.setOnClickListener(new PersonHomePageMainPageFragment$7$6(this));
                this.fragment.followLayout.setOnClickListener(new PersonHomePageMainPageFragment$7$7(this));
                this.fragment.followButton.setOnClickListener(new PersonHomePageMainPageFragment$7$8(this));
            }
            // The true argument is handed to handleResponseWithToast. Only code 0 updates the
            // fragment's state.
            if (ServiceError.handleResponseWithToast(jsonObject, true) && jsonObject != null && jsonObject.getNum("code") == 0) {
                this.fragment.userInfo.updateFromJson(jsonObject);
                this.fragment.userInfoJson = jsonObject.getJsonObject("verified_individual_info");
                this.fragment.userDetailJson = jsonObject.getJsonObject("verified_group_info");
                // The blacklist listeners $5$2 and $5$3 read this field, so those requests use the
                // id from the latest reply.
                this.fragment.userId = this.fragment.userInfo.getUid();
                // The fields are written on this thread first, and the views change later on the
                // UI thread inside $7$9.
                this.fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$7$9(this, jsonObject));
            }
        }
    }
}
