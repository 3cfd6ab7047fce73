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
        // For example, 12 characters shows "12/40".
        this.activity.counterText.setText(String.valueOf(this.activity.chineseInput.getText().toString().length()) + "/40");
        if (this.activity.chineseInput.getText().toString().length() > 0) {
            this.activity.translateButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.drawable_7f020109));
            this.activity.clearChineseButton.setTextColor(this.activity.getResources().getColor(R.color.color_7f08005e));
            // Reaching 40 or more characters switches the counter to a different colour. Input
            // itself is not blocked here.
            if (this.activity.chineseInput.getText().toString().length() >= 40) {
                this.activity.counterText.setTextColor(this.activity.getResources().getColor(R.color.color_7f08005d));
            }
            else {
                this.activity.counterText.setTextColor(this.activity.getResources().getColor(R.color.color_7f08005c));
            }
        }
        else {
            this.activity.translateButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.drawable_7f02010a));
            this.activity.clearChineseButton.setTextColor(this.activity.getResources().getColor(R.color.color_7f08005f));
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
