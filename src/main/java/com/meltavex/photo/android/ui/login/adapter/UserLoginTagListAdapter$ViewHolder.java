package com.meltavex.photo.android.ui.login.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.photo.android.utils.AppInfo;
import com.meltavex.photo.android.utils.Methods;
import com.meltavex.photo.android.utils.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.photo.android.utils.img.recycling.view.RoundedImageView;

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
      // Each child is looked up once per row view, so rebinding needs no findViewById calls.
      avatarView = (RoundedImageView)view.findViewById(2131297180);
      nameView = (TextView)view.findViewById(2131297181);
      timeView = (TextView)view.findViewById(2131297182);
      leftContainer = (LinearLayout)view.findViewById(2131297179);
      leftPhoto = (AutoAttachRecyclingImageView)view.findViewById(2131297188);
      rightAvatarView = (RoundedImageView)view.findViewById(2131297184);
      rightNameView = (TextView)view.findViewById(2131297185);
      rightTimeView = (TextView)view.findViewById(2131297186);
      rightContainer = (LinearLayout)view.findViewById(2131297183);
      rightPhoto = (AutoAttachRecyclingImageView)view.findViewById(2131297189);
      // each photo takes half the screen width, minus a small gap
      android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams)leftPhoto.getLayoutParams();
      // Width and height are equal, so the photo is square. Basing it on the short side keeps the
      // size the same in either orientation. For example, a 1080 px side and a 4 px gap give (1080
      // - 4) / 2 = 538 px.
      layoutparams.width = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      layoutparams.height = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      leftPhoto.setLayoutParams(layoutparams);
      // The right photo gets the same size so both halves match.
      layoutparams = (android.widget.LinearLayout.LayoutParams)rightPhoto.getLayoutParams();
      layoutparams.width = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      layoutparams.height = (AppInfo.screenShortSide - Methods.dpToPixels(2)) / 2;
      rightPhoto.setLayoutParams(layoutparams);
    }
}
