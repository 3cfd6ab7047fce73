/*
 * Handles the response to the forced follow request sent from the dialog button. When
 * ServiceError.handleResponseWithToast accepts it, a success toast appears, the stored followed
 * count goes up by one, the owner's onFollowed receives the response's relation number, and the
 * friend data is refreshed. With the base onFollowed, which also calls refreshFriends, that
 * refresh is requested twice.
 */
package com.meltavex.photo.android.ui.profile.utils;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class IAddFollowed$1$1 implements INetResponse {
                /**
                 * The click listener that sent the request; its owner and context fields are read
                 * here.
                 */
                private IAddFollowed$1 parent;

                IAddFollowed$1$1(IAddFollowed$1 parentTmp) {
                    this.parent = parentTmp;
                }

                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    JsonObject response = (JsonObject) jsonValue;
                    if (ServiceError.handleResponseWithToast(response, false)) {
                        Methods.showShortToast(parent.context.getResources().getString(R.string.add_followed_success));
                        int followCount = UserInfo.getInstance().getFollowedCount();
                        UserInfo.getInstance().setFollowedCount(followCount + 1);
                        parent.owner.onFollowed(Long.valueOf(response.getNum("relation")));
                        FollowedUserHelper.refreshFriends();
                    }
                }
            }
