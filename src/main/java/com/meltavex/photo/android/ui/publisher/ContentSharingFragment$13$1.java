/*
 * Handles the server reply to the WeChat bind sent by ContentSharingFragment$13. A reply that
 * passes the error check records the stored WeChat openid on the user profile, enables WeChat
 * sharing, logs a bind analytics event and posts ContentSharingFragment$14, which may reveal the
 * recommend-to-group row. Error code 2 also enables sharing and posts $14. Any other reply clears
 * the flag and unticks the box.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.json.JsonValue;
import com.meltavex.photo.android.net.INetRequest;
import com.meltavex.photo.android.net.INetResponse;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.ServiceError;
import com.meltavex.photo.android.utils.SettingManager;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

class ContentSharingFragment$13$1 implements INetResponse
{
  private ContentSharingFragment$13 owner;

  ContentSharingFragment$13$1(ContentSharingFragment$13 owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onResponse(INetRequest request, JsonValue jsonObj)
  {
    JsonObject repJson = (JsonObject)jsonObj;
    if (ServiceError.handleResponseWithToast(repJson, false))
    {
      UserInfo.getInstance().bindWeixinId(SettingManager.getInstance().getWxOpenid(), this.owner.fragment.getActivity());
      this.owner.fragment.weixinAuthorized = true;
      Methods.showShortToast("微信授权成功");
      HashMap<String,String> threeClickEvent = new HashMap<String, String>();
      threeClickEvent.put("绑定", "微信");
      UmengStatistics.onEvent(this.owner.fragment.getActivity(), "AD-3007", threeClickEvent);
      AppInfo.getHandler().post(new ContentSharingFragment$14(this.owner.fragment));
    }
    else if (ServiceError.getErrorCode(repJson) == 2)
    {
      // Reached only when the error check failed and the reply's error code is 2. Unlike the
      // branch above, this one ticks the box but records no ID and logs no event.
      this.owner.fragment.weixinAuthorized = true;
      this.owner.fragment.weixinCheckBox.setChecked(true);
      Methods.showShortToast("微信授权成功");
      AppInfo.getHandler().post(new ContentSharingFragment$14(this.owner.fragment));
    }
    else
    {
      this.owner.fragment.weixinAuthorized = false;
      // Unticking calls the WeChat checkbox listener, which clears weixinAuthorized once more.
      this.owner.fragment.weixinCheckBox.setChecked(false);
    }
  }
}
