/*
 * Handles the journal cover upload reply. It shows a success toast on a zero code, or a fixed
 * failure toast when the error handler rejects the reply.
 */
package com.meltavex.photo.android.ui.profile.ui;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class PersonHomePageMainPageFragment$5$1 implements INetResponse {
    private PersonHomePageMainPageFragment$5 parent;

    PersonHomePageMainPageFragment$5$1(PersonHomePageMainPageFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // False is passed to the error handler here, and a rejection is followed by this
            // class's own failure toast.
            if (ServiceError.handleResponseWithToast(jsonObject, false)) {
                // A nonzero code after the handler accepts the reply shows no toast.
                if (jsonObject.getNum("code") == 0) {
                    Methods.showShortToast(this.parent.fragment.getResources().getString(R.string.upload_journal_cover_success));
                    return;
                }
                return;
            }
            // Runs only for a rejected reply; a reply that is not a JSON object shows nothing.
            Methods.showShortToast(this.parent.fragment.getResources().getString(R.string.upload_journal_cover_fail));
        }
    }
}
