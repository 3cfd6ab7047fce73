/*
 * Handles every click on the subtitle editor's buttons by view id. Back closes the screen, finish
 * returns both texts as the result, refresh reloads suggestions, the two clear buttons empty their
 * inputs, the language button opens a picker that returns a result, and translate starts a
 * translation. Several branches record a statistics event first. The activity's onCreate attaches
 * this one listener to all seven buttons.
 */
package com.meltavex.photo.android.ui.film.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;
import com.meltavex.photo.android.R;

class FilmSubtitlesEditActivity$6 implements View.OnClickListener {
    private FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$6(final FilmSubtitlesEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.film_subtitle_back_btn: {
                this.activity.finish();
                break;
            }
            case R.id.film_subtitle_edit_finish_btn: {
                UmengStatistics.onEvent(PhotoApplication.getContext(), "DY-1008");
                // These extra keys are the same ones onCreate reads from its launching intent.
                final Intent intent = new Intent();
                intent.putExtra("value_chinese_subtitle", this.activity.chineseInput.getText().toString());
                intent.putExtra("value_forign_subtitle", this.activity.foreignInput.getText().toString());
                // Only this branch sets RESULT_OK. The back button finishes without setting a
                // result, so the caller gets Android's default cancelled result.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                break;
            }
            case R.id.film_subtitle_change_next_subtitle: {
                UmengStatistics.onEvent(PhotoApplication.getContext(), "DY-1009");
                this.activity.loadSuggestions();
                break;
            }
            case R.id.film_subtitle_chinese_text_clear: {
                this.activity.chineseInput.setText("");
                break;
            }
            case R.id.film_subtitle_forign_text_clear: {
                this.activity.foreignInput.setText("");
                break;
            }
            case R.id.film_subtitle_forign_text_select: {
                UmengStatistics.onEvent(PhotoApplication.getContext(), "DY-1007");
                // Request code 1 is the one onActivityResult handles, and the current languageType
                // goes along so the picker receives the present choice.
                final Intent intent2 = new Intent(this.activity, FilmSubtitleTranslateSelectActivity.class);
                intent2.putExtra("VALUE_SELECT_LANGUAGE_TYPE", this.activity.languageType);
                this.activity.startActivityForResult(intent2, 1);
                break;
            }
            case R.id.film_subtitle_translate: {
                // This sends whatever the Chinese input holds, even when it is empty, because the
                // disabled background does not block the click.
                FilmSubtitlesEditActivity.requestTranslation(this.activity);
                break;
            }
            default:
                break;
        }
    }
}
