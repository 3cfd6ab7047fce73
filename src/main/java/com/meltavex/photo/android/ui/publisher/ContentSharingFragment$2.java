/*
 * Global layout listener that shows a one-time guide popup above the WeChat checkbox. A boolean
 * preference gates it. When the gate is open, it inflates the guide view into a popup that is
 * outside-touchable and focusable, has a bitmap background, wraps its content in width and is 45
 * dp tall. Both the view and the popup are stored on the fragment.
 */
package com.meltavex.photo.android.ui.publisher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.SharedPrefHelper;

class ContentSharingFragment$2
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private ContentSharingFragment fragment;

  ContentSharingFragment$2(ContentSharingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onGlobalLayout()
  {
    // The preference defaults to true, so a fresh install shows the guide. It is saved as false
    // before the popup is built, so later layout passes and later visits skip this block even if
    // showing the popup throws.
    if (SharedPrefHelper.getBoolean("key_first_oprn_publisher", true))
    {
      SharedPrefHelper.saveBoolean("key_first_oprn_publisher", false);
      this.fragment.guideView = View.inflate(this.fragment.getActivity(), 2130903289, null);
      this.fragment.guidePopup = new PopupWindow(this.fragment.getActivity());
      this.fragment.guidePopup.setOutsideTouchable(true);
      this.fragment.guidePopup.setContentView(this.fragment.guideView);
      this.fragment.guidePopup.setBackgroundDrawable(new BitmapDrawable());
      this.fragment.guidePopup.setFocusable(true);
      this.fragment.guidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
      this.fragment.guidePopup.setHeight(Methods.dpToPixels(45));
      // The x offset is 65 dp minus the checkbox's x position, and the y offset is minus the box
      // height minus 34 dp, which lifts the popup above the box. For example, where 1 dp is 2 px,
      // a box at x = 100 px that is 40 px tall gives 130 - 100 = 30 px across and -40 - 68 = -108
      // px down.
      this.fragment.guidePopup.showAsDropDown(this.fragment.weixinCheckBox, Methods.dpToPixels(65) - (int)this.fragment.weixinCheckBox.getX(), -this.fragment.weixinCheckBox.getHeight() - Methods.dpToPixels(34));
    }
  }
}
