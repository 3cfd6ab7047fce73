/*
 * Keeps the Chinese input's decorations in step with its text after each change. It rewrites the
 * character counter as length over 40 and switches the translate button, the clear button and the
 * counter between their enabled, disabled and full styles. The activity owns all these views, and
 * this watcher only reads and restyles them.
 */
package com.meltavex.photo.android.ui.film.ui;

import android.text.Editable;
import android.text.TextWatcher;
import com.meltavex.photo.android.R;

class FilmSubtitlesEditActivity$2 implements TextWatcher {
    private FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$2(final FilmSubtitlesEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // The length counts the characters of the current text, so "你好" gives "2/40". The 40 is
        // for display only, and nothing here stops longer input.
        this.activity.counterText.setText(String.valueOf(this.activity.chineseInput.getText().toString().length()) + "/40");
        if (this.activity.chineseInput.getText().toString().length() > 0) {
            this.activity.translateButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.film_translate_btn_enabled));
            this.activity.clearChineseButton.setTextColor(this.activity.getResources().getColor(R.color.film_subtitle_clear_enabled));
            // At 40 or more characters the counter takes its full colour, for example at length 40
            // or 41, while 39 keeps the normal colour.
            if (this.activity.chineseInput.getText().toString().length() >= 40) {
                this.activity.counterText.setTextColor(this.activity.getResources().getColor(R.color.film_subtitle_counter_full));
            }
            else {
                this.activity.counterText.setTextColor(this.activity.getResources().getColor(R.color.film_subtitle_counter));
            }
        }
        else {
            // With empty text only the translate and clear buttons turn to their disabled style,
            // and the counter keeps the colour it was last given.
            this.activity.translateButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.film_translate_btn_disabled));
            this.activity.clearChineseButton.setTextColor(this.activity.getResources().getColor(R.color.film_subtitle_clear_disabled));
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
