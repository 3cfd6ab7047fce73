/*
 * Turns the sample-subtitle reply into suggestion rows. Once the shared error check passes, each
 * entry of the reply's list array becomes an item, with first_line as its title and second_line as
 * its subtitle. The items are collected in the activity's suggestItems, and the adapter is then
 * refreshed through a Runnable on the UI thread.
 */
package com.meltavex.photo.android.ui.film.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.film.adapter.SuggestSubtitleAdapter$SubtitleItem;
import com.meltavex.photo.android.utils.ServiceError;

class FilmSubtitlesEditActivity$5 implements INetResponse {
    final FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$5(final FilmSubtitlesEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            // When this check returns false, the reply is ignored and the suggestions already
            // shown stay in place.
            if (ServiceError.handleResponseWithToast(jsonObject, true)) {
                final JsonArray list = jsonObject.getJsonArray("list");
                // A missing or empty list skips the rebuild, so an empty reply never wipes the
                // current suggestions.
                if (list != null && list.size() > 0) {
                    // The list is cleared and refilled before the posted Runnable hands it to the
                    // adapter, so each reply replaces the earlier rows rather than adding to them.
                    this.activity.suggestItems.clear();
                    for (int i = 0; i < list.size(); ++i) {
                        final JsonObject itemObject = (JsonObject)list.get(i);
                        final SuggestSubtitleAdapter$SubtitleItem item = new SuggestSubtitleAdapter$SubtitleItem();
                        item.title = itemObject.getString("first_line");
                        item.subtitle = itemObject.getString("second_line");
                        this.activity.suggestItems.add(item);
                    }
                    this.activity.runOnUiThread(new FilmSubtitlesEditActivity$5$1(this));
                }
            }
        }
    }
}
