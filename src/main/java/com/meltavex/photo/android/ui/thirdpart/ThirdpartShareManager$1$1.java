/*
 * Response handler for the Renren link request made after a successful login. When
 * ServiceError.handleResponseWithToast returns true for the reply, it stores the Renren client uid
 * on the UserInfo singleton, using the shared ThirdpartShareManager.mContext.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class ThirdpartShareManager$1$1 implements INetResponse {
	ThirdpartShareManager$1$1(final ThirdpartShareManager$1 listener) {
	}

	@Override
	public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
		// The cast throws ClassCastException if the reply is not a JsonObject.
		if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, false)) {
			UserInfo info = UserInfo.getInstance();
			RenrenThirdManager.getInstance(ThirdpartShareManager.mContext);
			// Concatenation turns the uid into a String before it is bound.
			info.bindRenrenId("" + RenrenThirdManager.getClient().getUid(),
					ThirdpartShareManager.mContext);
		}
	}
}
