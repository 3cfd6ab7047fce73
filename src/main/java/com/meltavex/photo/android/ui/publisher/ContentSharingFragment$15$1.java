/*
 * Handles the server reply to the QQ bind sent by ContentSharingFragment$15. Both branches set
 * qqAuthorized and tick the QQ box, so QQ sharing is enabled whatever the reply says. They differ
 * only in the toast: a non-success reply says the account was not bound but sharing still works.
 * Nothing is written to the user profile here.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;

class ContentSharingFragment$15$1 implements INetResponse
{
  private ContentSharingFragment$15 owner;

  ContentSharingFragment$15$1(ContentSharingFragment$15 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue response)
  {
    JsonObject jsonObject = (JsonObject)response;
    if (ServiceError.handleResponseWithToast(jsonObject, false))
    {
      this.owner.fragment.qqAuthorized = true;
      this.owner.fragment.qqCheckBox.setChecked(true);
      Methods.showShortToast("QQ空间授权成功");
    }
    else
    {
      this.owner.fragment.qqAuthorized = true;
      this.owner.fragment.qqCheckBox.setChecked(true);
      Methods.showShortToast("QQ账号未绑定成功，但仍然可以进行分享");
    }
  }
}
