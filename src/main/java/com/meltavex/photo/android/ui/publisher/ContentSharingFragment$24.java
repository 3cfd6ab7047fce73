/*
 * Runnable that shares an image URI to WeChat. It resets WXEntryActivity.shareState to the default
 * share type, then calls shareToWeixin with the given text and fixed values for the remaining
 * arguments. The fragment passed to the constructor is not kept.
 */
package com.meltavex.photo.android.ui.publisher;

import com.meltavex.photo.android.ui.thirdpart.ThirdpartShareManager;
import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.wxapi.WXEntryActivity;

class ContentSharingFragment$24 implements Runnable
{
  private String shareText;

  ContentSharingFragment$24(ContentSharingFragment fragment, String shareText)
  {
    this.shareText = shareText;
  }

  @Override
  public void run()
  {
    WXEntryActivity.shareState = WXEntryActivity.shareTypeDefault;
    ThirdpartShareManager.getInstance(AppInfo.getContext()).shareToWeixin(this.shareText, "", -1L, "", "", "", true, 0);
  }
}
