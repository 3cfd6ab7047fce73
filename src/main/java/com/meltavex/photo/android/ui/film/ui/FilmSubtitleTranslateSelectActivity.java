package com.meltavex.photo.android.ui.film.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.ui.film.adapter.SupportTranslateLanguageAdapter;
import com.meltavex.photo.android.ui.film.adapter.SupportTranslateLanguageAdapter$TranslateLanguageItem;

/**
 * Picks the language the subtitle is translated into. It starts with the one in
 * VALUE_SELECT_LANGUAGE_TYPE checked; a tap returns the chosen code and label
 * (VALUE_SELECT_LANGUAGE_TYPE, VALUE_SELECT_LANGUAGE_TEXT).
 */
public class FilmSubtitleTranslateSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_translate_select);
        // The adapter checks the language whose code came in under VALUE_SELECT_LANGUAGE_TYPE; a
        // missing extra passes null.
        final SupportTranslateLanguageAdapter adapter = new SupportTranslateLanguageAdapter(this,
                getIntent().getStringExtra("VALUE_SELECT_LANGUAGE_TYPE"));
        ListView list = (ListView) findViewById(R.id.translate_language_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the check mark to the tapped row before the result is returned.
                adapter.setSelectedPosition(position);
                SupportTranslateLanguageAdapter$TranslateLanguageItem item =
                        (SupportTranslateLanguageAdapter$TranslateLanguageItem) adapter.getItem(position);
                Intent result = new Intent();
                // The result uses the same key as the input extra, so the caller can pass it back
                // next time to keep this choice checked.
                result.putExtra("VALUE_SELECT_LANGUAGE_TYPE", item.type);
                result.putExtra("VALUE_SELECT_LANGUAGE_TEXT", item.label);
                setResult(RESULT_OK, result);
                // Leaving with back sets no result, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
    }
}
