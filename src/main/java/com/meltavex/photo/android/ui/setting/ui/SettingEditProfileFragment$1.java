/*
 * Cancel-button listener for the preference dialog: a tap only dismisses the dialog, so no chosen
 * labels are sent.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.DialogInterface;

class SettingEditProfileFragment$1 implements DialogInterface.OnClickListener {
	SettingEditProfileFragment$1(SettingEditProfileFragment fragment) 
	{
	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
