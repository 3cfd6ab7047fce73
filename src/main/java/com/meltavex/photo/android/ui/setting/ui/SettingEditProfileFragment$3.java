/*
 * Handles the reply to the label list request sent when the preference dialog opens. For a JSON
 * object that passes ServiceError's check with code 0, each entry of the "list" array becomes a
 * PreferenceItem. Its id and name come from the entry, and its title comes from the "background"
 * string. The items are appended to the fragment's preferenceItems, and then $3$1 is posted to
 * refresh the adapter on the UI thread.
 */
package com.meltavex.photo.android.ui.setting.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.setting.modle.PreferenceItem;
import com.meltavex.photo.android.utils.ServiceError;

import java.util.ArrayList;

class SettingEditProfileFragment$3 implements INetResponse {
	final SettingEditProfileFragment fragment;

	SettingEditProfileFragment$3(SettingEditProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject object = (JsonObject)response;
			if ((ServiceError.handleResponseWithToast(object, false)) &&
					(object.getNum("code") == 0L)) {
				// onClick normally creates this list when the dialog opens; this only covers a
				// field that is still null.
				if (this.fragment.preferenceItems == null) {
					this.fragment.preferenceItems = new ArrayList<PreferenceItem>();
				}
				JsonArray list = object.getJsonArray("list");
				// A reply without a "list" array adds nothing and posts no refresh.
				if (list != null) {
					for (int i = 0; i < list.size(); ++i) {
						JsonObject preferenceObject = (JsonObject)list.get(i);
						PreferenceItem item = new PreferenceItem();
						item.id = preferenceObject.getNum("id");
						item.name = preferenceObject.getString("name");
						item.title = preferenceObject.getString("background");
						// Items are appended rather than replacing the list, and it is the
						// adapter's backing list.
						this.fragment.preferenceItems.add(item);
					}
					this.fragment.getActivity().runOnUiThread(
						new SettingEditProfileFragment$3$1(this));
				}
			}
		}
	}
}
