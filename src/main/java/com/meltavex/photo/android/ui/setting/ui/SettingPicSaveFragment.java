/*
 * Shows a titled screen whose content is a static layout for picture-save settings; it adds no
 * listeners or state of its own.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.R;

public class SettingPicSaveFragment extends BaseFragment {
	
	
	public SettingPicSaveFragment() {
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.setting_pic_save_layout, null);
		// The base class sets up the title bar first, and then the title text from resources is
		// applied to it.
		initTitleBar();
		setTitle(getResources().getString(R.string.pic_save));
		return mContentView;
	}

}
