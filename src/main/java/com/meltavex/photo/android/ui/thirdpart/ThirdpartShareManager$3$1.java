/*
 * Response handler for the QQ bind request. When ServiceError.handleResponseWithToast returns
 * true, it stores the open id from TencentThirdManager on UserInfo with the shared context.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class ThirdpartShareManager$3$1 implements INetResponse {
	ThirdpartShareManager$3$1(final ThirdpartShareManager$3 listener) {
	}

	@Override
	public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
		if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, false)) {
			UserInfo info = UserInfo.getInstance();
			// The instance is fetched and discarded before the static getOpenId read, the same
			// pattern used around TencentThirdManager's static calls.
			TencentThirdManager.getInstance(ThirdpartShareManager.mContext);
			info.bindQqId(TencentThirdManager.getOpenId(), ThirdpartShareManager.mContext);
		}
	}
}
