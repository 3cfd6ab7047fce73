/*
 * Weibo checkbox listener. Each tick logs an analytics event and then chooses a Weibo flow based
 * on app login, session validity and the bound Sina ID. Unticking only clears weiboAuthorized.
 */
package com.meltavex.photo.android.ui.publisher;

import android.widget.CompoundButton;

import com.meltavex.photo.android.ui.weibo.WeiBoThirdManager;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SettingManagerChannal;
import com.meltavex.photo.android.utils.UserInfo;
import com.meltavex.photo.android.utils.statistics.UmengStatistics;

import java.util.HashMap;

class ContentSharingFragment$5 implements CompoundButton.OnCheckedChangeListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$5(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // The event is logged on every tick, before the login state is checked.
      HashMap unLoginCountEvent = new HashMap();
      unLoginCountEvent.put("未登录时点击", "微博");
      UmengStatistics.onEvent(this.fragment.getActivity(), "BD-2006", unLoginCountEvent);
      // Logged-in path, by case. Without a valid Weibo session, authorizeWeibo runs. With a
      // session and a Sina ID equal to the session uid, sharing is enabled at once. With a
      // different Sina ID, ContentSharingFragment$11 re-authorizes. With a session but no Sina ID,
      // authorizeWeibo binds through ContentSharingFragment$17.
      if (new SettingManagerChannal().isHasLogin())
      {
        if (!WeiBoThirdManager.getInstance(this.fragment.getActivity()).hasValidSession())
        {
          this.fragment.authorizeWeibo();
        }
        else if (UserInfo.getInstance().hasSinaId())
        {
          if (UserInfo.getInstance().getSinaId().equals(WeiBoThirdManager.getInstance(this.fragment.getActivity()).getUid()))
          {
            Methods.showShortToast("新浪微博授权成功");
            // The box is already ticked in this call, so only the flag needs setting.
            this.fragment.weiboAuthorized = true;
          }
          else
          {
            WeiBoThirdManager.getInstance(this.fragment.getActivity()).authorize(this.fragment.getActivity(), new ContentSharingFragment$11(this.fragment));
          }
        }
        else
        {
          this.fragment.authorizeWeibo();
        }
      }
      else
      {
        // A user who is not logged in to the app goes through the Weibo login instead, and
        // ContentSharingFragment$18 sets the flag.
        WeiBoThirdManager.getInstance(this.fragment.getActivity()).login(this.fragment.getActivity(), new ContentSharingFragment$18(this.fragment));
      }
    }
    else
    {
      this.fragment.weiboAuthorized = false;
    }
  }
}
