/*
 * OK-button listener for the preference dialog. It joins the keys of PreferenceItemAdapter's
 * static selectedItems map with underscores and, when that gives a non-empty string, sends them
 * with ServiceProvider.bindLabels, with $2$1 handling the reply.
 */
package com.meltavex.photo.android.ui.setting.ui;

import android.content.DialogInterface;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.adapter.PreferenceItemAdapter;
import com.meltavex.photo.android.utils.Methods;

class SettingEditProfileFragment$2 implements DialogInterface.OnClickListener {
	final SettingEditProfileFragment fragment;

	SettingEditProfileFragment$2(SettingEditProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Methods.logMessage("devtag preference",
				PreferenceItemAdapter.selectedItems.toString());
		StringBuffer sb = new StringBuffer();
		// The buffer created on the line above is replaced at once by joinKeys' result.
		sb = SettingEditProfileFragment
				.joinKeys(PreferenceItemAdapter.selectedItems);
		// An empty selection joins to "" and sends nothing, so the dialog just closes.
		if (sb != null && !"".equals(sb.toString())) {
			ServiceProvider.bindLabels(sb.toString(),
					new SettingEditProfileFragment$2$1(this));
		}
	}
}
