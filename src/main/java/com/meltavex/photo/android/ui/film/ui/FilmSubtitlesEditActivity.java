/*
 * Runs the subtitle editor screen. onCreate inflates the layout, fills the Chinese and foreign
 * inputs from the launching intent, and wires one shared click listener, two text watchers and an
 * item-click listener before it requests a batch of suggested subtitles. The helper classes keep a
 * reference to this activity and read or write its package-private views and suggestion list
 * directly. Network replies come back through response callbacks that post view updates with
 * runOnUiThread. The language code chosen in the picker is kept in languageType and used by the
 * next translation request.
 */
package com.meltavex.photo.android.ui.film.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.activity.base.BaseActivity;
import com.meltavex.photo.android.app.PhotoApplication;
import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.film.adapter.SuggestSubtitleAdapter;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.ArrayList;
import java.util.List;

public class FilmSubtitlesEditActivity extends BaseActivity {
	private ListView suggestionList;
	
	EditText chineseInput;
	EditText foreignInput;
	TextView translateButton;
	TextView clearChineseButton ;
	TextView clearForeignButton;
	private TextView refreshButton ;
	
	TextView counterText;
	
	private TextView languageButton;
	private TextView confirmButton;
	
	SuggestSubtitleAdapter suggestAdapter;
	/**
	 * The sample-subtitle callback fills this list and then hands it to the adapter, and each
	 * non-empty reply clears and refills it.
	 */
	List suggestItems;
	
	/**
	 * This target language code is sent with translations until the picker returns a different
	 * one.
	 */
	String languageType = "en";
	
	
	private ImageView btnBack;
	private String initialChinese;
	private String initialForeign;
	/**
	 * Only request code 1, the language picker, is handled. On RESULT_OK both the shown label and
	 * languageType come from the returned extras, while a cancelled picker keeps the earlier
	 * choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				languageButton.setText(bundle.getString("VALUE_SELECT_LANGUAGE_TEXT"));
				languageType = bundle.getString("VALUE_SELECT_LANGUAGE_TYPE");
			}
			
			break;

		default:
			break;
		}
		
	}
	
	private View mContentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContentView = View.inflate(this,
				R.layout.activity_suggest_subtitle, null);
		setContentView(mContentView);
		// The adapter starts with its own empty list, and suggestItems, a separate list, reaches
		// the adapter only through setItems.
		suggestAdapter = new SuggestSubtitleAdapter(new ArrayList<>());
		suggestItems = new ArrayList<>();
		// Both extras are later used with length() directly, so the launching intent is expected
		// to supply both of them.
		initialChinese = getIntent().getStringExtra("value_chinese_subtitle");
		initialForeign = getIntent().getStringExtra("value_forign_subtitle");
		btnBack = (ImageView) mContentView.findViewById(R.id.film_subtitle_back_btn);
		confirmButton = (TextView)mContentView.findViewById(R.id.film_subtitle_edit_finish_btn);
		suggestionList = (ListView) mContentView.findViewById(R.id.lv_suggest_subtitle);
		suggestionList.setAdapter(suggestAdapter);
		clearChineseButton = (TextView)mContentView.findViewById(R.id.film_subtitle_chinese_text_clear);
		clearForeignButton = (TextView)mContentView.findViewById(R.id.film_subtitle_forign_text_clear);
		
		chineseInput = (EditText)mContentView.findViewById(R.id.et_subtitle_chinese);
		chineseInput.setText(initialChinese);
		// A non-empty starting text gives the clear button the default text colour, and an empty
		// one keeps the colour from the layout.
		if(initialChinese.length()>0){
			clearChineseButton.setTextColor(getResources().getColor(R.color.default_text_color));
		}
		foreignInput = (EditText)mContentView.findViewById(R.id.et_subtitle_foreign);
		foreignInput.setText(initialForeign);
		if(initialForeign.length()>0){
			clearForeignButton.setTextColor(getResources().getColor(R.color.default_text_color));
		}
		refreshButton = (TextView)mContentView.findViewById(R.id.film_subtitle_change_next_subtitle);
		languageButton = (TextView)mContentView.findViewById(R.id.film_subtitle_forign_text_select);
		translateButton = (TextView)mContentView.findViewById(R.id.film_subtitle_translate);
		
		// The same check gives the translate button its active background when the Chinese text is
		// filled in beforehand.
		if(initialChinese.length()>0){
			translateButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_edit_translation_btn));
		}
		
		counterText = (TextView)mContentView.findViewById(R.id.tv_subtitle_counter);
		// The watchers are attached only further down, so the earlier setText calls did not
		// trigger them. The counter is therefore written once here, for example "12/40" for a
		// 12-character subtitle.
		counterText.setText(chineseInput.getText().toString().length()+"/40");
		btnBack.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		clearChineseButton.setOnClickListener(clickListener);
		clearForeignButton.setOnClickListener(clickListener);
		languageButton.setOnClickListener(clickListener);
		translateButton.setOnClickListener(clickListener);
		
		suggestionList.setOnItemClickListener(new FilmSubtitlesEditActivity$1(this));
		
		chineseInput.addTextChangedListener(new FilmSubtitlesEditActivity$2(this));
		foreignInput.addTextChangedListener(new FilmSubtitlesEditActivity$3(this));
		// The first suggestion request starts only after the adapter and suggestItems exist, so
		// the callback has somewhere to put its rows.
		loadSuggestions();
	}
	
	/**
	 * Instance field initializers run before onCreate, so this listener already exists when
	 * onCreate attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new FilmSubtitlesEditActivity$6(this);

	// Translates the Chinese subtitle into the selected language and fills the foreign input
	static void requestTranslation(FilmSubtitlesEditActivity activity) {
		UmengStatistics.onEvent(PhotoApplication.getContext(), "DY-1006");
		// The source language is always sent as zh, and the target is the current languageType,
		// for example en before any picker result.
		ServiceProvider.translateSubtitle(activity.chineseInput.getText().toString(), "zh", activity.languageType,
				new FilmSubtitlesEditActivity$4(activity));
	}

	final void loadSuggestions(){
		// Asks for 6 sample subtitles, and the refresh button calls this again to request another
		// batch that replaces the rows shown.
		ServiceProvider.requestSubtitleSample(6, new FilmSubtitlesEditActivity$5(this));
	}
}
