/*
 * Handles the server reply to the Weibo bind sent by ContentSharingFragment$17. A reply that
 * passes the error check records the Weibo uid on the user profile and sets weiboAuthorized
 * without touching the checkbox. Error code 2 sets the flag and ticks the box but records no uid.
 * Any other reply clears the flag, unticks the box and shows a failure toast. The checkbox is
 * changed directly rather than through the app handler.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.UserInfo;

class ContentSharingFragment$17$1 implements INetResponse
{
  private ContentSharingFragment$17 owner;

  ContentSharingFragment$17$1(ContentSharingFragment$17 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue jsonObj)
  {
    JsonObject repJson = (JsonObject)jsonObj;
    if (ServiceError.handleResponseWithToast(repJson, false))
    {
      UserInfo.getInstance().bindSinaId(WeiBoThirdManager.getInstance(this.owner.fragment.getActivity()).getUid(), this.owner.fragment.getActivity());
      Methods.showShortToast("新浪微博授权成功");
      this.owner.fragment.weiboAuthorized = true;
    }
    else if (ServiceError.getErrorCode(repJson) == 2)
    {
      this.owner.fragment.weiboAuthorized = true;
      this.owner.fragment.weiboCheckBox.setChecked(true);
      Methods.showShortToast("新浪微博授权成功");
    }
    else
    {
      this.owner.fragment.weiboAuthorized = false;
      // Unticking calls ContentSharingFragment$5 with false, which clears weiboAuthorized again.
      this.owner.fragment.weiboCheckBox.setChecked(false);
      Methods.showShortToast("操作未成功");
    }
  }
}
