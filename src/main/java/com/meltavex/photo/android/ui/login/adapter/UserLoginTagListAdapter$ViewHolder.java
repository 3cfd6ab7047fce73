/*
 * Caches the views of one two-column row so that getView can rebind a recycled row without
 * repeating findViewById lookups. The constructor finds a left and a right set of avatar, name,
 * time, container and photo views, then sizes both photos as equal squares.
 */
package com.meltavex.photo.android.ui.login.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;
import com.meltavex.photo.android.R;

class UserLoginTagListAdapter$ViewHolder
{

    RoundedImageView avatarView;
    TextView nameView;
    TextView timeView;
    LinearLayout leftContainer;
    AutoAttachRecyclingImageView leftPhoto;

    RoundedImageView rightAvatarView;
    TextView rightNameView;
    TextView rightTimeView;
    LinearLayout rightContainer;
    AutoAttachRecyclingImageView rightPhoto;

    UserLoginTagListAdapter$ViewHolder(UserLoginTagListAdapter adapter, View view)
    {
      avatarView = (RoundedImageView)view.findViewById(R.id.login_tag_headImg_1);
      nameView = (TextView)view.findViewById(R.id.login_tag_name_1);
      timeView = (TextView)view.findViewById(R.id.login_tag_time_tv_1);
      leftContainer = (LinearLayout)view.findViewById(R.id.login_tag_top_1);
      leftPhoto = (AutoAttachRecyclingImageView)view.findViewById(R.id.login_tag_show1);
      rightAvatarView = (RoundedImageView)view.findViewById(R.id.login_tag_headImg_2);
      rightNameView = (TextView)view.findViewById(R.id.login_tag_name_2);
      rightTimeView = (TextView)view.findViewById(R.id.login_tag_time_tv_2);
      rightContainer = (LinearLayout)view.findViewById(R.id.login_tag_top_2);
      rightPhoto = (AutoAttachRecyclingImageView)view.findViewById(R.id.login_tag_show2);
      // each photo takes half the screen width, minus a small gap
      android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams)leftPhoto.getLayoutParams();
      // Width and height get the same value, so each photo is square, and two photos plus the gap
      // fill the short screen side; for example, with a short side of 1080 px and a gap of 4 px,
      // each side is (1080 - 4) / 2 = 538 px, and integer division drops any odd pixel.
      layoutParams.width = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      layoutParams.height = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      leftPhoto.setLayoutParams(layoutParams);
      // The cast needs the photo's parent to be a LinearLayout, or it throws ClassCastException;
      // the variable is reused here for the right photo.
      layoutParams = (android.widget.LinearLayout.LayoutParams)rightPhoto.getLayoutParams();
      layoutParams.width = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      layoutParams.height = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      rightPhoto.setLayoutParams(layoutParams);
    }
}
