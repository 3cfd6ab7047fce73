/*
 * Pushes the activity's rebuilt suggestion list into the adapter on the UI thread after the
 * sample-subtitle reply has filled that list.
 */
package com.meltavex.photo.android.ui.film.ui;

class FilmSubtitlesEditActivity$5$1 implements Runnable {
    private FilmSubtitlesEditActivity$5 callback;

    FilmSubtitlesEditActivity$5$1(final FilmSubtitlesEditActivity$5 activity$5) {
        this.callback = activity$5;
    }

    @Override
    public void run() {
        this.callback.activity.suggestAdapter.setItems(this.callback.activity.suggestItems);
    }
}
