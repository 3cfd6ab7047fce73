/*
 * Network response handler for the publish call. A response that is not a JSON object is passed on
 * as null. The body is parsed into a feed item only when ServiceError.handleResponse accepts it,
 * and the activity update is then posted to the UI thread; when handleResponse returns false,
 * nothing else happens.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;

class JournalPublisherScollActivity$22 implements INetResponse {
    final JournalPublisherScollActivity activity;

    JournalPublisherScollActivity$22(JournalPublisherScollActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        JsonObject jsonObject = response instanceof JsonObject ? (JsonObject) response : null;
        if (ServiceError.handleResponse(jsonObject)) {
            final NewsfeedItem item = NewsfeedDataParse.parseFeedItem(jsonObject);
            this.activity.runOnUiThread(new JournalPublisherScollActivity$22$1(this, item));
        }
    }
}
