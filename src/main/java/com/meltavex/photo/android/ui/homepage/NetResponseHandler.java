/*
 * Handles the profile reply requested in HomepageActivity.onCreate: UserInfo is updated only when
 * the reply is a JSON object, ServiceError.handleResponseWithToast accepts it and its code is 0.
 */
package com.meltavex.photo.android.ui.homepage;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class NetResponseHandler implements INetResponse
{
  NetResponseHandler(HomepageActivity activity)
  {
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue jsonObject)
  {
    if (jsonObject instanceof JsonObject) {
      JsonObject response = (JsonObject)jsonObject;
      // Conditions are checked left to right, so the error handler runs before the code is read.
      if (ServiceError.handleResponseWithToast(response, true) && 
        (response != null) && (response.getLong("code") == 0L))
        UserInfo.getInstance().updateFromJson(response);
    }
  }
}
