/*
 * Handles the head icon upload reply. On a zero code it toasts success, stores the returned URL in
 * the shared UserInfo and queues the avatar refresh on the UI thread. When the error handler
 * rejects the reply, it toasts the server's msg field instead.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class PersonHomePageMainPageFragment$14 implements INetResponse {
    final PersonHomePageMainPageFragment fragment;

    PersonHomePageMainPageFragment$14(PersonHomePageMainPageFragment personHomePageMainPageFragment) {
        this.fragment = personHomePageMainPageFragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // Passes true to the error handler, while the follow reply handler passes false.
            if (ServiceError.handleResponseWithToast(jsonObject, true)) {
                // A nonzero code after the handler accepts the reply ends silently, with no toast.
                if (jsonObject.getNum("code") == 0) {
                    Methods.showShortToast(this.fragment.getResources().getString(R.string.upload_head_icon_success));
                    String headUrl = jsonObject.getString("url");
                    // The URL is stored in the singleton before the UI runnable is queued.
                    UserInfo.getInstance().setHeadUrl(headUrl);
                    this.fragment.getActivity().runOnUiThread(new PersonHomePageMainPageFragment$14$1(this));
                    return;
                }
                return;
            }
            // Reached only when the error handler returns false; the msg field is shown as given.
            Methods.showShortToast(jsonObject.getString("msg"));
        }
    }
}
