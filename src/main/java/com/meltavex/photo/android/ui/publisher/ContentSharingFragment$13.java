/*
 * Post-back listener that authorizeWeixin registers for a logged-in user with no WeChat ID. When
 * it fires, it sends the WeChat openid and token kept in SettingManager to the server, and
 * ContentSharingFragment$13$1 handles the reply.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.net.ServiceProvider;
import com.meltavex.photo.android.ui.setting.ui.bindphone.BindPostBackListener;
import com.meltavex.photo.android.utils.SettingManager;

class ContentSharingFragment$13 implements BindPostBackListener
{
  final ContentSharingFragment fragment;

  ContentSharingFragment$13(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onPostBack()
  {
    ServiceProvider.bindWeixin(SettingManager.getInstance().getWxOpenid(), SettingManager.getInstance().getWxToken(), new ContentSharingFragment$13$1(this));
  }
}
