/*
 * Network response callback that hands any JSON object reply to
 * ServiceError.handleResponseWithToast with true. Replies that are not JSON objects, including
 * null, are ignored, and no reference to the activity is kept.
 */
package com.meltavex.photo.android.ui.filter.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

class PhotoEditActivity$23 implements INetResponse
{
    PhotoEditActivity$23(final PhotoEditActivity photoEditActivity) {
    }

    @Override
    public final void onNetResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            ServiceError.handleResponseWithToast((JsonObject)jsonValue, true);
        }
    }
}
