/*
 * QQ checkbox listener. A tick logs an analytics event and then requires a supported QQ client. A
 * logged-in user with no QQ ID logs in through ContentSharingFragment$15, which binds the account;
 * a logged-in user with a QQ ID is enabled at once; a user not logged in goes through
 * ContentSharingFragment$16. Without a supported client, the box is unticked and a toast is shown.
 * Unticking clears qqAuthorized.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.CompoundButton;

import com.meltavex.photo.android.ui.tencent.TencentThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;
import com.meltavex.photo.android.R;

class ContentSharingFragment$7 implements CompoundButton.OnCheckedChangeListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$7(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      HashMap unLoginCountEvent = new HashMap();
      unLoginCountEvent.put("未登录时点击", "QQ空间");
      UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2006", unLoginCountEvent);
      if (TencentThirdManager.getInstance(this.fragment.activity).isSupported())
      {
        if (new SettingManagerChannal().isHasLogin())
        {
          if (!UserInfo.getInstance().hasQqId())
          {
            TencentThirdManager.getInstance(this.fragment.activity).loginWithListener(new ContentSharingFragment$15(this.fragment));
          }
          else
          {
            Methods.showShortToast("QQ空间授权成功");
            this.fragment.qqAuthorized = true;
            // The box is already ticked in this call, so this setChecked does not notify the
            // listener again.
            this.fragment.qqCheckBox.setChecked(true);
          }
        }
        else
        {
          TencentThirdManager.getInstance(this.fragment.activity).loginWithCallback(new ContentSharingFragment$16(this.fragment));
        }

      }
      else
      {
        // Unticking from inside the listener calls it again with false, which only clears
        // qqAuthorized; the next line then clears it explicitly.
        this.fragment.qqCheckBox.setChecked(false);
        this.fragment.qqAuthorized = false;
        Methods.showToastResource(R.string.no_install_QQ_client);
      }
    }
    else
    {
      this.fragment.qqAuthorized = false;
    }
  }
}
