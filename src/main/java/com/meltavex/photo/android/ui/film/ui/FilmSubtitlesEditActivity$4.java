/*
 * Handles the translation service's reply. Only a JSON object that contains target_text is used,
 * and that text is handed to a Runnable posted with runOnUiThread, so the view is updated on the
 * UI thread. Any other reply is dropped and the foreign input stays unchanged.
 */
package com.meltavex.photo.android.ui.film.ui;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;

class FilmSubtitlesEditActivity$4 implements INetResponse {
    /**
     * The posted Runnable reads this field to reach the foreign input.
     */
    final FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$4(final FilmSubtitlesEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            new StringBuilder("\u7ffb\u8bd1\u7ed3\u679c\uff1a").append(jsonObject.toJson());
            if (jsonObject.containsKey("target_text")) {
                this.activity.runOnUiThread(new FilmSubtitlesEditActivity$4$1(this, jsonObject));
            }
        }
    }
}
