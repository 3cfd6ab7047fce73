/*
 * Handles the reply to saving the selected preferences and shows a short toast, one text on
 * success and another on failure. Toasts appear only when the save came from the confirm button
 * (submitClicked). The success toast also needs count above 1.
 */
package com.meltavex.photo.android.ui.login;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class PreferenceSelectFragment$2 
implements INetResponse
{
  private PreferenceSelectFragment fragment;

  PreferenceSelectFragment$2(PreferenceSelectFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    if (ServiceError.handleResponseWithToast((JsonObject)response, true))
    {
      if ((this.fragment.count > 1) && (this.fragment.submitClicked))
        Methods.showShortToast("设置偏好成功");
    }
    else if (this.fragment.submitClicked)
    {
      Methods.showShortToast("设置偏好失败");
    }
  }
}
