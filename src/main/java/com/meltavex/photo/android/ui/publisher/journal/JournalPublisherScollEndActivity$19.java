/*
 * Network response callback that turns a successful reply into a NewsfeedItem and hands it to a
 * UI-thread runnable for navigation.
 */
package com.meltavex.photo.android.ui.publisher.journal;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.newsfeed.data.NewsfeedItem;
import com.meltavex.photo.android.ui.newsfeed.parse.NewsfeedDataParse;
import com.meltavex.photo.android.utils.ServiceError;

class JournalPublisherScollEndActivity$19 implements INetResponse {
    final JournalPublisherScollEndActivity activity;

    JournalPublisherScollEndActivity$19(JournalPublisherScollEndActivity this$0) {
        this.activity = this$0;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        // A response that is not a JsonObject is passed on as null, and
        // ServiceError.handleResponse decides. Only a true result leads to parsing and navigation,
        // so any other reply causes no UI change here.
        JsonObject jsonObject = null;
        if (response instanceof JsonObject) {
            jsonObject = (JsonObject) response;
        }
        if (ServiceError.handleResponse(jsonObject)) {
            NewsfeedItem feed = NewsfeedDataParse.parseFeedItem(jsonObject);
            this.activity.runOnUiThread(new JournalPublisherScollEndActivity$19$1(this, feed));
        }
    }
}
