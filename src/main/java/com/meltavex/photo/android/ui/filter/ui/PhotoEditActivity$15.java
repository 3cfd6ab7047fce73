/*
 * Handles the analysis response. On code 0 it rebuilds paramIds from the "indexs" array and posts
 * $15$1 to show the recommend list.
 */
package com.meltavex.photo.android.ui.filter.ui;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;

class PhotoEditActivity$15 implements INetResponse {
	final PhotoEditActivity activity;

	PhotoEditActivity$15(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue value) {
		// Anything other than a JSON object, a response that handleResponseWithToast rejects, or a
		// non-zero code ends here with the progress dismissed and no list shown.
		if (!(value instanceof JsonObject)) {
			this.activity.dismissProgress();
		} else {
			JsonObject jsonObject = (JsonObject) value;
			if (ServiceError.handleResponseWithToast(jsonObject, true)) {
				long resultCode = jsonObject.getLong("code");
				if (resultCode == 0L) {
					this.activity.paramIds = new SparseIntArray();
					JsonArray jsonArray = jsonObject
							.getArray("indexs");
					// A missing array dismisses the progress but still posts $15$1 with the new,
					// empty paramIds.
					if (jsonArray != null) {
						this.activity.paramIds.clear();
						int jsonArraySize = jsonArray.size();

						// each entry is stored under its position in the array
						for (int i = 0; i < jsonArraySize; ++i) {
							JsonValue entry = jsonArray.get(i);
							if (entry != null) {
								String paramValue = entry.toString();
								int parsedIndex = 0;

								try {
									// Because keys are array positions, skipped entries leave
									// gaps: entries that parse to 5, fail, then parse to 7 give
									// key 0 holding 5 and key 2 holding 7. Empty strings are
									// skipped silently, while a parse failure also dismisses the
									// progress, but the loop and the posting still go on.
									if (!TextUtils.isEmpty(paramValue)) {
										parsedIndex = Integer.parseInt(paramValue);
										this.activity.paramIds.put(i, parsedIndex);
									}
								} catch (NumberFormatException e) {
									e.printStackTrace();
									this.activity.dismissProgress();
								}
							}
						}
					} else {
						this.activity.dismissProgress();
					}

					this.activity.runOnUiThread(new PhotoEditActivity$15$1(
							this));
				} else {
					this.activity.dismissProgress();
				}
			} else {
				this.activity.dismissProgress();
			}
		}

	}
}
