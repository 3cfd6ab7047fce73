/*
 * Response handler for the Weibo bind request. When ServiceError.handleResponseWithToast returns
 * true, it stores the Weibo uid on UserInfo and then calls WeiBoThirdManager.revokeAccessToken.
 */
package com.meltavex.photo.android.ui.thirdpart;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class ThirdpartShareManager$2$1 implements INetResponse {
	ThirdpartShareManager$2$1(final ThirdpartShareManager$2 listener) {
	}

	@Override
	public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
		if (ServiceError.handleResponseWithToast((JsonObject) jsonValue, false)) {
			UserInfo.getInstance().bindSinaId(WeiBoThirdManager.getInstance(ThirdpartShareManager.mContext).getUid(), ThirdpartShareManager.mContext);
			// The revoke runs only on the success branch, and only after the uid is bound.
			WeiBoThirdManager.getInstance(ThirdpartShareManager.mContext).revokeAccessToken();
		}
	}
}
