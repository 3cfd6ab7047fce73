/*
 * Handles the reply to a report request: when handleResponseWithToast returns true it shows a
 * success toast, otherwise nothing happens here, and no fragment state changes either way.
 */
package com.meltavex.photo.android.ui.newsfeed.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class FeedTerminalNewFragment$ReportFeedResponse implements INetResponse {
    FeedTerminalNewFragment$ReportFeedResponse(final FeedTerminalNewFragment fragment) {
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        if (ServiceError.handleResponseWithToast((JsonObject)jsonValue, true)) {
            Methods.showToast("\u4e3e\u62a5\u6210\u529f", false);
        }
    }
}
