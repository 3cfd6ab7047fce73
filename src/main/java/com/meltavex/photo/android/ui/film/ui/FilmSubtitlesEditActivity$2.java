package com.meltavex.photo.android.ui.film.ui;

import android.text.Editable;
import android.text.TextWatcher;

class FilmSubtitlesEditActivity$2 implements TextWatcher {
    private FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$2(final FilmSubtitlesEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // For example, 12 characters shows "12/40".
        this.activity.counterText.setText(String.valueOf(this.activity.chineseInput.getText().toString().length()) + "/40");
        if (this.activity.chineseInput.getText().toString().length() > 0) {
            this.activity.translateButton.setBackgroundDrawable(this.activity.getResources().getDrawable(2130837769));
            this.activity.clearChineseButton.setTextColor(this.activity.getResources().getColor(2131230814));
            // Reaching 40 or more characters switches the counter to a different colour. Input
            // itself is not blocked here.
            if (this.activity.chineseInput.getText().toString().length() >= 40) {
                this.activity.counterText.setTextColor(this.activity.getResources().getColor(2131230813));
            }
            else {
                this.activity.counterText.setTextColor(this.activity.getResources().getColor(2131230812));
            }
        }
        else {
            this.activity.translateButton.setBackgroundDrawable(this.activity.getResources().getDrawable(2130837770));
            this.activity.clearChineseButton.setTextColor(this.activity.getResources().getColor(2131230815));
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
