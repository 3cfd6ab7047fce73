/*
 * Handles the server reply to the Renren bind sent by ContentSharingFragment$9. The Renren user ID
 * is stored on the profile only when the reply passes the error check. The success toast and
 * renrenAuthorized = true follow on every reply, so Renren sharing stays on even when the bind
 * does not succeed.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.renrenthird.RenrenThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class ContentSharingFragment$9$1 implements INetResponse
{
  private ContentSharingFragment$9 owner;

  ContentSharingFragment$9$1(ContentSharingFragment$9 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    if (ServiceError.handleResponseWithToast((JsonObject)response, false))
      UserInfo.getInstance().bindRenrenId(RenrenThirdManager.getInstance(this.owner.fragment.getActivity()).getUserId(), this.owner.fragment.getActivity());
    Methods.showShortToast("人人授权成功");
    this.owner.fragment.renrenAuthorized = true;
  }
}
