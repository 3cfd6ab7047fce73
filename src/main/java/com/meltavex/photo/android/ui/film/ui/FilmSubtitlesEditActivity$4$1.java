/*
 * Runs on the UI thread and puts the translated text from a reply into the foreign input, reaching
 * the activity through the response callback that posted it.
 */
package com.meltavex.photo.android.ui.film.ui;

import com.meltavex.photo.android.json.JsonObject;

class FilmSubtitlesEditActivity$4$1 implements Runnable {
    private FilmSubtitlesEditActivity$4 callback;
    private JsonObject responseObject;

    FilmSubtitlesEditActivity$4$1(final FilmSubtitlesEditActivity$4 activity$4, final JsonObject responseObject) {
        this.callback = activity$4;
        this.responseObject = responseObject;
    }

    @Override
    public void run() {
        // The caller checked that this key is present before posting the Runnable.
        this.callback.activity.foreignInput.setText(this.responseObject.getString("target_text"));
    }
}
