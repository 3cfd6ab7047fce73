/*
 * Lets the user pick one of two picture upload types and stores the choice in SettingManager as
 * channel type 1 or 2. The stored type is read when the view is created to place the check icon.
 * Each handled tap updates both the icons and the stored value.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.photo.android.R;
import com.meltavex.photo.android.fragment.BaseFragment;
import com.meltavex.photo.android.utils.SettingManager;

public class SettingUploadPicTypeFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout type1Layout;
	private LinearLayout type2Layout;
	private ImageView type1CheckIcon;
	private ImageView type2CheckIcon;

	public SettingUploadPicTypeFragment() {
	}

	/**
	 * Any type other than 1 checks the second option, so a stored value of 0 or 3, for example,
	 * shows option 2 as selected.
	 */
	private void updateSelection(int type) {
		if (type == 1) {
			type1CheckIcon.setVisibility(View.VISIBLE);
			type2CheckIcon.setVisibility(View.INVISIBLE);
		} else {
			type1CheckIcon.setVisibility(View.INVISIBLE);
			type2CheckIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The icon redraw and the SettingManager write happen together, so the visible check
		// always matches the stored type. Any other id is ignored.
		switch (v.getId()) {
		case R.id.pic_type_original_layout:
		case R.id.pic_type_original_check_icon:
			updateSelection(1);
			SettingManager.getInstance().setPhotoChannelType(1);
			break;
		case R.id.pic_type_compressed_layout:
		case R.id.pic_type_compressed_check_icon:
			updateSelection(2);
			SettingManager.getInstance().setPhotoChannelType(2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = inflater.inflate(R.layout.setting_hd_pic_layout, null);
		initTitleBar();
		setTitle(getResources().getString(R.string.upload_hd_pic));

		// check icons
		type1CheckIcon = (ImageView) mContentView
				.findViewById(R.id.pic_type_original_check_icon);
		type2CheckIcon = (ImageView) mContentView
				.findViewById(R.id.pic_type_compressed_check_icon);
		// layout
		type1Layout = (LinearLayout) mContentView
				.findViewById(R.id.pic_type_original_layout);
		type2Layout = (LinearLayout) mContentView
				.findViewById(R.id.pic_type_compressed_layout);

		// The selection is drawn from the stored value before the click listeners are attached.
		updateSelection(SettingManager.getInstance().getPhotoChannelType());

		type1Layout.setOnClickListener(this);
		type2Layout.setOnClickListener(this);
		return mContentView;
	}

}
