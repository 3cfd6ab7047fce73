/*
 * Fills both subtitle inputs from a tapped suggestion row: the row position picks the item from
 * the activity's suggestion adapter, its title goes to the Chinese input and its subtitle to the
 * foreign input.
 */
package com.meltavex.photo.android.ui.film.ui;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.photo.android.ui.film.adapter.SuggestSubtitleAdapter$SubtitleItem;

class FilmSubtitlesEditActivity$1 implements AdapterView.OnItemClickListener {
    private FilmSubtitlesEditActivity activity;

    FilmSubtitlesEditActivity$1(final FilmSubtitlesEditActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        SuggestSubtitleAdapter$SubtitleItem item = (SuggestSubtitleAdapter$SubtitleItem)this.activity.suggestAdapter.getItem(n);
        // Setting the text fires the inputs' text watchers, so the counter and clear-button
        // colours refresh as if the text had been typed.
        this.activity.chineseInput.setText(item.title);
        this.activity.foreignInput.setText(item.subtitle);
    }
}
