/*
 * Switches the foreign input's clear button between its enabled and disabled colours after each
 * text change, depending only on whether the input is empty. Unlike the Chinese watcher, it keeps
 * no counter and leaves the translate button alone.
 */
package com.meltavex.photo.android.ui.film.ui;

import android.text.Editable;
import android.text.TextWatcher;
import com.meltavex.photo.android.R;

class FilmSubtitlesEditActivity$3 implements TextWatcher {
    private FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$3(final FilmSubtitlesEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        if (this.activity.foreignInput.getText().toString().length() > 0) {
            this.activity.clearForeignButton.setTextColor(this.activity.getResources().getColor(R.color.film_subtitle_clear_enabled));
        }
        else {
            // The clear button sets the text to "", which lands here and greys the button again.
            this.activity.clearForeignButton.setTextColor(this.activity.getResources().getColor(R.color.film_subtitle_clear_disabled));
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
